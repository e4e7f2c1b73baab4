package dk.brarono.sikkertspil.webview

import com.google.android.gms.internal.ads.FragmentAppHelper

/**
 * The modal page asked for a new login: the session is reset and the modal closes.
 */
class ModalResetSessionAndGoBack(private val fragment: WebViewFragmentModal) : () -> Unit {
    override fun invoke() {
        FragmentAppHelper.appModule(fragment).userComponent.logout(true)
        fragment.goBack()
    }
}
