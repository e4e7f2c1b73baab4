/*
 * On a failed scan, logs a scan-error event carrying the text of the resultMessage string
 * resource, then navigates up from the identification-state fragment.
 */
package dk.brarono.sikkertspil.qr

import androidx.navigation.fragment.findNavController
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent

class ScanErrorHandler(private val fragment: DialogQRScannerIdentificationStateFragment) :
    (Boolean, Int) -> Unit {
    /**
     * param isError is not used.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(isError: Boolean, resultMessage: Int) {
        // Logs an empty message when the fragment has no context.
        Tracking.trackEvent(
            TrackingEvent.UserEvent.QRScanner.ScanError(
                fragment.context?.getString(resultMessage) ?: ""
            )
        )
        with(fragment) {
            findNavController().navigateUp()
        }
    }
}
