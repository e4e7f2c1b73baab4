package dk.brarono.sikkertspil.webview

import android.content.Intent
import android.net.Uri

/**
 * A tel: link on the modal page opens the dialer with the number.
 */
class ModalDialPhoneAction(private val fragment: WebViewFragmentModal) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)))
    }
}
