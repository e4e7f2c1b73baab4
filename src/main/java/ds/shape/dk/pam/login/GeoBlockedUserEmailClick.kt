/*
 * A no-argument callback that opens an email app with a message addressed to the given address.
 */
package ds.shape.dk.pam.login

import android.content.Intent
import android.net.Uri

internal class GeoBlockedUserEmailClick(
    private val emailAddress: String,
    private val activity: GeoBlockedUserActivity
): () -> Unit {
    override fun invoke() {
        sendEmail()
    }

    fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        }

        // Starts only when some app can handle mailto:, because startActivity would otherwise
        // throw.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }

    }
}
