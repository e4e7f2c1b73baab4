package dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ds.danskespil.sikkertspil.R

/**
 * Shows the scan error dialog over the fragment; its button, or cancelling it, runs onDismiss.
 */
class ShowScanErrorDialog(
    private val fragment: Fragment,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.qrScanning_error_generic_title)
            .setMessage(R.string.qrScanning_error_generic_text)
            .setPositiveButton(R.string.qrScanning_error_cancel_button) { _, _ -> }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
