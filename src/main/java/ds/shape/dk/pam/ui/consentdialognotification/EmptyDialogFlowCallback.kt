/*
 * No-op callback that accepts a dialog flow value and ignores it.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel

internal object EmptyDialogFlowCallback : (NotificationDialogViewModel.DialogFlow) -> Unit {
    override fun invoke(p1: NotificationDialogViewModel.DialogFlow) {
    }
}
