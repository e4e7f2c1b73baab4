/*
 * Opens the offline limits profile settings page through the fragment's openWebView, passing the
 * fixed string and false as its other two arguments.
 */
package dk.brarono.sikkertspil.identification

import dk.brarono.sikkertspil.webview.RetailPageUrl

internal class OpenWebViewAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() = fragment.openWebView(
        RetailPageUrl.ProfileSettingsUrl.OfflineLimitsUrl.url,
        "",
        false
    )
}
