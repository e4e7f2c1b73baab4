package profileui

import com.google.android.gms.internal.ads.f4_2
import dk.brarono.sikkertspil.profile.ProfileFragment
import dk.brarono.sikkertspil.webview.RetailPageUrl

class OpenWebViewFunction(val receiver: ProfileFragment) : (RetailPageUrl) -> Unit {
    override operator fun invoke(webLink: RetailPageUrl) {
        val url = webLink.url
        // Only the link's url is passed on, and the native spinner is always off.
        f4_2.h(receiver, OpenWebViewNavAction(url, false))
    }
}
