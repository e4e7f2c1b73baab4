/*
 * Default view-state listener for the presenter, ignoring each state until replaced.
 */
package qrscanner

object NoOpViewStateListener: (QrScannerPresenter.ViewState) -> Unit {
    override fun invoke(p1: QrScannerPresenter.ViewState) {}
}
