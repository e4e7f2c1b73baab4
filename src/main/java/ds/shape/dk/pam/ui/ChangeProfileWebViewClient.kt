/*
 * Decides after each page load whether to reveal the web view: a URL containing the #/email or
 * #/phone fragment is shown, and any other finished page closes the activity.
 */
package ds.shape.dk.pam.ui

import android.webkit.WebView

import ds.shape.dk.pam.utils.WebViewClientWithIntercept

internal class ChangeProfileWebViewClient(private val activity: ChangeProfileSettingsActivity) : WebViewClientWithIntercept() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        if (url.contains("#/email") || url.contains("#/phone")) {
            activity.showWebView()
        } else {
            activity.finish()
        }
    }
}
