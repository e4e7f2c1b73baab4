/*
 * Opens the game-terms web link in a web view titled "Vilkår" over the given dialog fragment when
 * invoked.
 */
package dk.brarono.sikkertspil

import app.talvifen.TalviFenDialogFragment
import webview.WebLinks

class TermsAndConditionsAction(
    private val fragment: TalviFenDialogFragment
) : () -> Unit {
    override fun invoke() {
        val url = WebLinks.GameTermsLink.url
        TalviFenDialogFragment.openWebView(fragment, "Vilkår", url)
    }
}
