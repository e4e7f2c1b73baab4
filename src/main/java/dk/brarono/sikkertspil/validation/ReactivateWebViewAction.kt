/*
 * Runs after identification for the reactivate button. Only when the user is logged in does it
 * open the reactivation page modally and dismiss the dialog. Otherwise it just returns and the
 * dialog stays open.
 */
package dk.brarono.sikkertspil.validation

import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R

class ReactivateWebViewAction(
private val fragment: DialogPlayIDValidationStateFragment
    ) : () -> Unit {

    override fun invoke() {
        if (!fragment.isLoggedIn()) {
            return
        }
        fragment.apply {
            showModalWebPage(
                RetailPageUrl.ProfileUrl.ProfileReactivateUrl.url,
                getString(R.string.reactivate_webview_header)
            )
            dismiss()
        }
    }

}
