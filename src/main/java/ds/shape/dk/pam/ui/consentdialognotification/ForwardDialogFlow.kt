/*
 * Callback that passes each dialog flow value unchanged to the dialog's onDialogFlow, reading that
 * property at each call.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel

class ForwardDialogFlow constructor(
    private val dialog: NotificationConsentDialog
) : (NotificationDialogViewModel.DialogFlow) -> Unit {
    override fun invoke(flow: NotificationDialogViewModel.DialogFlow) {
        dialog.onDialogFlow.invoke(flow)
    }
}
