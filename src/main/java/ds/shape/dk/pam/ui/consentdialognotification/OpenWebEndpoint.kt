/*
 * Callback that opens the given url through the dialog's openWebEndpoint.
 */
package ds.shape.dk.pam.ui.consentdialognotification

class OpenWebEndpoint constructor(
    private val dialog: NotificationConsentDialog
) : (String) -> Unit {
    override fun invoke(url: String) {
        dialog.openWebEndpoint(url)
    }
}
