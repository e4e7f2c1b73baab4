/*
 * On a failed scan, logs the same scan-error event as ScanErrorHandler but stays on screen,
 * showing a scan-error dialog that is dismissed through DismissIdentificationAction.
 */
package dk.brarono.sikkertspil.qr

import dialog.ShowScanErrorDialog
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import app.qrscanner.DismissIdentificationAction

class ScanErrorRetryHandler(private val fragment: DialogQRScannerIdentificationStateFragment) :
    (Boolean, Int) -> Unit {

    @Suppress("UNUSED_PARAMETER")
    override fun invoke(isError: Boolean, resultMessage: Int) {
        // Falls back to an empty message when the fragment has no context.
        Tracking.trackEvent(
            TrackingEvent.UserEvent.QRScanner.ScanError(
                fragment.context?.getString(resultMessage) ?: ""
            )
        )
        with(fragment) {
            ShowScanErrorDialog(fragment, DismissIdentificationAction(fragment)).invoke()
        }
    }
}
