package dk.brarono.sikkertspil.identification

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import ds.danskespil.sikkertspil.R

internal class OpenQrScannerOrRetryAction(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.UserInfoWithFlag
) : () -> Unit {
    /**
     * While validated is true (the card was found blocked), the reactivation opens and the scanner
     * is never opened.
     */
    override fun invoke() = when {
        state.validated -> IdentificationFragment.openReactivate(fragment)
        else -> try {
            // An unreachable navigation action throws IllegalArgumentException, which is swallowed
            // so a repeated tap does nothing.
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_open_qr_scanner,
                Bundle().apply {
                    putString("identificationId", null)
                    putBoolean("isEmbeddedScreen", true)
                }
            )
        } catch (exception: IllegalArgumentException) {
        }
    }
}
