package dk.brarono.sikkertspil.webview

import com.google.android.gms.internal.ads.FragmentAppHelper

/**
 * What the modal web page's return URL leads to. Back from the reactivation page with a renewed
 * play ID, the user is fetched again before the modal closes; any other return just closes it.
 */
class ModalSessionUserCallback(private val fragment: WebViewFragmentModal) : (String) -> Unit {
    override fun invoke(url: String) {
        val viewModel = fragment.viewModel
        if (RetailPageUrl.ProfileUrl.ProfileReactivateUrl.url == viewModel.initialUrl &&
            url.contains("playIdRenewed=true", true)
        ) {
            viewModel.playIdRenewed.value = true
            val sessionAppContext = FragmentAppHelper.appModule(fragment).userComponent
            sessionAppContext.saveUserName("")
            sessionAppContext.fetchUser({ fragment.goBack() }) { user ->
                sessionAppContext.saveUserName(user?.id)
                fragment.goBack()
            }
        } else {
            fragment.goBack()
        }
    }
}
