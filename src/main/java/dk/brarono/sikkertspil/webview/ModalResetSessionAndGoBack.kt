package dk.brarono.sikkertspil.webview

import com.google.android.gms.internal.ads.f4_2

/**
 * The modal page asked for a new login: the session is reset and the modal closes.
 */
class ModalResetSessionAndGoBack(private val fragment: WebViewFragmentModal) : () -> Unit {
    override fun invoke() {
        f4_2.g(fragment).userComponent.logout(true)
        fragment.goBack()
    }
}
