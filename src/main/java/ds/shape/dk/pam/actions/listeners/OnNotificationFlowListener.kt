/*
 * Receives a notification dialog flow; because it is a fun interface, a lambda can implement it.
 */
package ds.shape.dk.pam.actions.listeners

import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel

public fun interface OnNotificationFlowListener {

    public fun onNotificationFlow(dialogFlow: NotificationDialogViewModel.DialogFlow)
}
