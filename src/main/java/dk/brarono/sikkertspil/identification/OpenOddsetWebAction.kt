/*
 * Opens the sportsbook address with an ACTION_VIEW intent; startActivity throws when no app can
 * handle it.
 */
package dk.brarono.sikkertspil.identification

import android.content.Intent
import android.net.Uri

internal class OpenOddsetWebAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() = fragment.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://sportsbook.example/app")))
}
