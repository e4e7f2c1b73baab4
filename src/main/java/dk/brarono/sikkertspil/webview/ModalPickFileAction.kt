package dk.brarono.sikkertspil.webview

import android.content.Intent
import ds.danskespil.sikkertspil.R

/**
 * Opens a chooser for any openable file; the pick comes back through the modal's
 * onActivityResult.
 */
class ModalPickFileAction(private val fragment: WebViewFragmentModal) : () -> Unit {
    override fun invoke() {
        val content = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        val chooser = Intent.createChooser(content, fragment.getString(R.string.uploadDocuments_label_chooseFile))
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(chooser, WebViewFragmentModal.FILE_CHOOSER_RESULT_CODE)
    }
}
