/*
 * Callback that always dismisses the dialog and passes both flags on to its onFlowFinished only
 * when consent is false.
 */
package ds.shape.dk.pam.ui.consentdialognotification

class DismissAndFinishFlow constructor(
    private val dialog: NotificationConsentDialog
) : (Boolean, Boolean) -> Unit {
    override fun invoke(permissionGranted: Boolean, consent: Boolean) {
        dialog.dismiss()
        if (!consent) {
            dialog.onFlowFinished.invoke(permissionGranted, consent)
        }
    }
}
