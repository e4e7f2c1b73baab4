/*
 * Navigates to the QR scanner as an embedded screen, with a null identification id.
 */
package dk.brarono.sikkertspil.identification

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import ds.danskespil.sikkertspil.R

internal class OpenQrScannerAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() = try {
        NavHostFragment.findNavController(fragment).navigate(
            R.id.action_open_qr_scanner,
            Bundle().apply {
                putString("identificationId", null)
                putBoolean("isEmbeddedScreen", true)
            }
        )
    } catch (exception: IllegalArgumentException) {
        Unit
    }
}
