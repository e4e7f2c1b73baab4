/*
 * Runs when a scan finishes. It records a scan-complete event whose success flag is the inverse of
 * isError, then leaves the result screen.
 */
package dk.brarono.sikkertspil.qr

import androidx.navigation.fragment.findNavController
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R

class ScanCompleteListener(private val fragment: DialogQRScannerIdentificationStateFragment) :
    (Boolean, Int) -> Unit {

    override fun invoke(isError: Boolean, resultMessage: Int) {
        Tracking.trackEvent(TrackingEvent.UserEvent.QRScanner.ScanComplete(!isError))
        with(fragment) {
            // True pops back through screen_scanner inclusive, closing the scanner popup too;
            // false pops just the top entry.
            if (argsLazy.closePopUpOnSuccessfulScan) {
                findNavController().popBackStack(R.id.screen_scanner, true)
            } else {
                findNavController().popBackStack()
            }
        }
    }
}
