/*
 * When invoked, it navigates up from the given fragment's NavController, leaving the
 * identification dialog's destination.
 */
package app.qrscanner

import androidx.navigation.fragment.NavHostFragment
import dk.brarono.sikkertspil.qr.DialogQRScannerIdentificationStateFragment

class DismissIdentificationAction(private val fragment: DialogQRScannerIdentificationStateFragment): () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
