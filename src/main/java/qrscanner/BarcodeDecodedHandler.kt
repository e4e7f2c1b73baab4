/*
 * Receives each decoded barcode text. A text starting with the presenter's expected prefix stops
 * scanning and is passed to the presenter; any other text pauses the view and schedules a
 * DelayedScanRestart.
 */
package qrscanner

class BarcodeDecodedHandler(
    private val presenter: QrScannerPresenter,
    private val controller: ScanStateController,
    private val scannerSetup: ScannerSetup
) : (String) -> Unit {
    override fun invoke(barcode: String) {
        if (barcode.startsWith(presenter.expectedPrefix)) {
            controller.state = ScanStateController.ScanState.Stopped
            presenter.onBarcodeScanned(barcode)
        } else {
            presenter.updateState(QrScannerPresenter.ViewState.Paused)
            
            presenter.handler.apply {
                // Drops any restart still pending, so repeated mismatches push the restart back:
                // mismatches at 0 s and 1 s restart scanning at 3 s.
                removeCallbacksAndMessages(null)
                postDelayed(
                    DelayedScanRestart(presenter, controller, scannerSetup),
                    2000
                )
            }
        }
    }
}
