/*
 * When invoked, opens the modal web page for a forgotten pincode through the identification-state
 * fragment's navigation controller, passing the page URL and a localized title.
 */
package dk.brarono.sikkertspil.qr

import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl.PincodeUrl
import ds.danskespil.sikkertspil.R

/**
 * Navigates to the help page about a forgotten pincode.
 */
class ForgotPincodeHandler(private val fragment: DialogQRScannerIdentificationStateFragment) :
    () -> Unit {

    override fun invoke() {
        with(fragment) {
            // Null options leave the action's own navigation options in effect.
            findNavController().navigate(
                R.id.moveToModalWebPage,
                bundleOf(
                    "url" to PincodeUrl.url,
                    "title" to getString(R.string.forgot_pincode_title)
                ),
                null
            )
        }
    }
}
