/*
 * Callback that forwards a highlighted text's content, its view and its location to the dialog's
 * openPopupDialog.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.view.View

class OpenPopupDialogReference constructor(
    private val dialog: NotificationConsentDialog
) : (String, View, IntArray) -> Unit {
    override fun invoke(content: String, view: View, location: IntArray) = dialog.openPopupDialog(content, view, location)
}
