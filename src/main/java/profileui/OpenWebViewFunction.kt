/*
 * Takes a RetailPageUrl, reads its url and navigates the profile fragment to the web view through
 * OpenWebViewNavAction, with the native spinner turned off.
 */
package profileui

import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.profile.ProfileFragment
import dk.brarono.sikkertspil.webview.RetailPageUrl

class OpenWebViewFunction(val receiver: ProfileFragment) : (RetailPageUrl) -> Unit {
    override operator fun invoke(webLink: RetailPageUrl) {
        val url = webLink.url
        FragmentAppHelper.navigateIfAvailable(receiver, OpenWebViewNavAction(url, false))
    }
}
