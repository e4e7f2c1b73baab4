/*
 * Navigation directions for the QR scanner action, passing an optional identification id and a
 * flag for an embedded screen.
 */
package app.user

import android.os.Bundle
import androidx.navigation.NavDirections
import ds.danskespil.sikkertspil.R

data class ActionOpenQrScanner(
    val identificationId: String? = null,
    val isEmbeddedScreen: Boolean = false,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_open_qr_scanner

    /**
     * A new Bundle is built on each read, and identificationId may be put as null.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("identificationId", identificationId)
            putBoolean("isEmbeddedScreen", isEmbeddedScreen)
        }
}
