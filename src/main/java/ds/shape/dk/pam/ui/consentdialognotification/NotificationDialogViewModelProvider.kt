/*
 * Builds a NotificationDialogViewModel for a dialog. Its callbacks each delegate back to that
 * dialog, and its rich text is built with the dialog's themed context. Each invoke creates a new
 * view model.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel

class NotificationDialogViewModelProvider constructor(
    private val dialog: NotificationConsentDialog
) : () -> NotificationDialogViewModel {
    /**
     * Inside push settings the existingUserIfReconsiderIsNull text is used; otherwise existingUser
     * is used.
     */
    override fun invoke(): NotificationDialogViewModel = NotificationDialogViewModel(
        DismissAndOpenSettings(dialog),
        DismissAndFinishFlow(dialog),
        ForwardDialogFlow(dialog),
        OpenWebEndpoint(dialog),
        (if (dialog.isInsidePushSettings) dialog.text.existingUserIfReconsiderIsNull else dialog.text.existingUser).toRichText(
            context = dialog.themedContext,
            connectionError = dialog.text.connectionError,
            onHighlightedTextClicked = OpenPopupDialogReference(dialog)
        ),
        dialog.isInsidePushSettings
    )
}
