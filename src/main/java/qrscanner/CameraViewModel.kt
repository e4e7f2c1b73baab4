/*
 * Binding model for the camera layout, carrying the ScannerSetup and fixed zero paddings.
 */
package qrscanner

class CameraViewModel(val scannerSetup: ScannerSetup) {
    @JvmField val paddingTop = 0
    @JvmField val paddingBottom = 0
}
