/*
 * Opens the privacy-policy web link in a web view titled "Privatlivspolitik" over the given dialog
 * fragment when invoked.
 */
package dk.brarono.sikkertspil

import app.talvifen.TalviFenDialogFragment
import webview.WebLinks

class PrivacyPolicyAction(
    private val fragment: TalviFenDialogFragment
) : () -> Unit {
    override fun invoke() {
        val url = WebLinks.PrivacyPolicyLink.url
        TalviFenDialogFragment.openWebView(fragment, "Privatlivspolitik", url)
    }
}
