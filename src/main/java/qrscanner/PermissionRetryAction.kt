/*
 * Retry button action for the permission card. Resolving the state's retry promise lets
 * requestCameraPermission ask again; it must be given a CameraPermission state, or the cast
 * throws.
 */
package qrscanner

class PermissionRetryAction(private val state: QrScannerPresenter.ViewState) : () -> Unit {
    override fun invoke() {
        (state as QrScannerPresenter.ViewState.CameraPermission).retryPromise.resolve(Unit)
    }
}
