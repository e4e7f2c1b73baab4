/*
 * Exposes the error screen's header, body and confirm text for binding, along with the return
 * callback.
 */
package ds.shape.dk.pam.ui.consentdialognotification.viewmodels

import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentRichTextElement

class NotificationErrorScreenViewModel(
        val onReturnClicked: () -> Unit,
        private val texts: NotificationConsentRichTextElement
) {

    val title = texts.header
    val contentText = texts.body
    val acceptTitle = texts.confirm
}
