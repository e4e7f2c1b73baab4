/*
 * Detects MobilePay deep links and opens them in whatever app handles the link, reporting the
 * outcome through optional callbacks.
 */
package ds.shape.dk.pam.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

object MobilePayUtils {
    const val PAYMENT_GENERIC_RECEIPT_PAGE_URL_SCHEME = "operator.example/blaa-konto/indbetaling/appkvittering"

    private val mobilePaySchemes = arrayOf(
        "mobilepayonline-test://",
        "mobilepayonline://",
        "mobilepay://",
        "mobilepay-test://"
    )

    fun containsMobilePayScheme(url: String): Boolean {
        // This is a substring match, so a scheme anywhere in the URL counts, not only at its
        // start.
        return mobilePaySchemes.any { mobilepayScheme ->
            url.contains(mobilepayScheme)
        }
    }

    fun openMobilePay(context: Context, deepLink: String, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(deepLink)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            }
            ContextCompat.startActivity(context, intent, null)
            // Runs only when startActivity returned; onError runs only when no activity handles
            // the link, and other exceptions pass to the caller.
            onSuccess?.invoke()
        } catch (e: ActivityNotFoundException) {
            onError?.invoke()
        }
    }
}
