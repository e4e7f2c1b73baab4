/*
 * Resumes scanning after a paused mismatch: the controller goes back to Scanning and the view
 * state to Scanner with the same ScannerSetup.
 */
package qrscanner

class DelayedScanRestart(
    private val presenter: QrScannerPresenter,
    private val controller: ScanStateController,
    private val scannerSetup: ScannerSetup
) : Runnable {
    override fun run() {
        controller.state = ScanStateController.ScanState.Scanning
        presenter.updateState(QrScannerPresenter.ViewState.Scanner(scannerSetup))
    }
}
