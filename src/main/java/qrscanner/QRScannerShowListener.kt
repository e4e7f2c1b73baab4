package qrscanner

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Once the QR result dialog shows, stretches its window over the screen, so the popup is laid out
 * like a full-screen overlay on its transparent background.
 */
class QRScannerShowListener(private val fragment: DialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        fragment.dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
