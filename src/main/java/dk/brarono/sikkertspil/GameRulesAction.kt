/*
 * Opens the game-rules web link in a web view titled "Spilleregler" over the given dialog fragment
 * when invoked.
 */
package dk.brarono.sikkertspil

import app.talvifen.TalviFenDialogFragment
import webview.WebLinks

class GameRulesAction(
    private val fragment: TalviFenDialogFragment
) : () -> Unit {
    override fun invoke() {
        val url = WebLinks.GameRulesLink.url
        TalviFenDialogFragment.openWebView(fragment, "Spilleregler", url)
    }
}
