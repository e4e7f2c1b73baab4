package qrscanner

/**
 * Model for the camera layout registered for it in QrScannerViews; carries the scanner setup.
 */
class CameraViewModel(val scannerSetup: ScannerSetup) {
    val paddingTop = 0
    val paddingBottom = 0
}
