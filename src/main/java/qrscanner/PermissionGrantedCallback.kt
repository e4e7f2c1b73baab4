/*
 * Runs once the presenter can ask for the camera: it waits for the permission answer and, if
 * granted, builds a QR-only ScannerSetup on the main thread. The setup shares the presenter's
 * ScanStateController and sends decoded text to a BarcodeDecodedHandler. The Scanner view state is
 * published before the controller switches to Scanning.
 */
package qrscanner

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import promise.ExecutorProvider as Dispatch
import lifecycle.ActivationListener

class PermissionGrantedCallback(val presenter: QrScannerPresenter) : ActivationListener {
    override fun onActivated() {
        // Keeps isScanning true while the request is waited on.
        presenter.isRequestingPermission = true
        if (presenter.requestCameraPermission(userAllowedToGoToSettings = false)) {
            Dispatch.Main.executor.execute {

                presenter.run {
                    val scanController = scannerController
                    val scannerSetup =
                        ScannerSetup(DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)), scanController)
                    scannerSetup.onBarcode = BarcodeDecodedHandler(this, scanController, scannerSetup)
                    updateState(QrScannerPresenter.ViewState.Scanner(scannerSetup))

                    scanController.state = ScanStateController.ScanState.Scanning
                }
            }
        }
        // Cleared whether or not permission was granted.
        presenter.isRequestingPermission = false
    }
}
