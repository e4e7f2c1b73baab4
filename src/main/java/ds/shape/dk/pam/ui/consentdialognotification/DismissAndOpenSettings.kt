/*
 * Callback that dismisses the dialog, then runs its openSettings action.
 */
package ds.shape.dk.pam.ui.consentdialognotification

class DismissAndOpenSettings constructor(
    private val dialog: NotificationConsentDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.openSettings.invoke()
    }
}
