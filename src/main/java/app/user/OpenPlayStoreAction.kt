/*
 * A callback that opens the app's store page by starting an ACTION_VIEW intent from the activity.
 */
package app.user

import android.content.Intent
import android.net.Uri
import dk.brarono.sikkertspil.MainActivity

class OpenPlayStoreAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.run {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=ds.danskespil.sikkertspil"),
                ),
            )
        }
    }
}
