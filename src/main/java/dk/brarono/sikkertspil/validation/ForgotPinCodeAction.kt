/*
 * Runs after identification for the forgot-PIN button. If the user is logged in, it opens the PIN
 * settings page as a titled modal and dismisses the dialog. Otherwise it asks the host's
 * StateResponder to dismiss.
 */
package dk.brarono.sikkertspil.validation

import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R

class ForgotPinCodeAction(
    private val fragment: DialogPlayIDValidationStateFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.isLoggedIn()) {
            fragment.apply {
                showModalWebPage(
                    RetailPageUrl.ProfileSettingsUrl.PincodeUrl.url,
                    getString(R.string.forgot_pincode_title)
                )
                dismiss()
            }
        } else {
            fragment.listener?.setDismissFragment()
        }
    }
}
