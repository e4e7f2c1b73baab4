/*
 * Extension that starts a QR authentication performance trace in the fragment's
 * performanceTracker, identifies the scanned id through the app module's repository, and passes
 * the result with the binding to handleIdentificationState.
 */
package dk.brarono.sikkertspil.qr

import com.google.android.gms.internal.ads.FragmentAppHelper
import ui.binding.ChoiceBaseBinding
import dk.brarono.sikkertspil.tracking.PerformanceTracker

suspend fun DialogQRScannerIdentificationStateFragment.identifyScannedId(
    identificationId: String,
    binding: ChoiceBaseBinding
) {
    performanceTracker = PerformanceTracker.trackQRAuthentication()
    val identificationResult = FragmentAppHelper.appModule(this).retailCustomerIdentificationConfiguration.repository.identify(
        identificationId
    )
    this@identifyScannedId.handleIdentificationState(identificationResult, binding)
}
