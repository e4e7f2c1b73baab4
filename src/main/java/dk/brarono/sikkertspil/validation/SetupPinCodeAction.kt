/*
 * Runs after identification for the setup-PIN button. If the user is logged in, it opens the
 * profile update page as a titled modal and dismisses the dialog. Otherwise it asks the host's
 * StateResponder to dismiss.
 */
package dk.brarono.sikkertspil.validation

import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R

class SetupPinCodeAction(
    private val fragment: DialogPlayIDValidationStateFragment
) : () -> Unit {

    override fun invoke() {
        if (fragment.isLoggedIn()) {
            fragment.apply {
                showModalWebPage(
                    RetailPageUrl.UpdateProfileUrl.url,
                    getString(R.string.setup_pincode_onboarding_webview_header)
                )
                dismiss()
            }
        } else {
            fragment.listener?.setDismissFragment()
        }
    }

}
