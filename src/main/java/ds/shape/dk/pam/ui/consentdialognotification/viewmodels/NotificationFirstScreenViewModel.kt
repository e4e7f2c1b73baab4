/*
 * Exposes the first screen's header, body and confirm text for binding, along with the OK and
 * dismiss callbacks.
 */
package ds.shape.dk.pam.ui.consentdialognotification.viewmodels

import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentRichTextElement

class NotificationFirstScreenViewModel(
        val onOkClicked: () -> Unit,
        private val texts: NotificationConsentRichTextElement,
        val onDismissClicked: () -> Unit
) {

    val title = texts.header
    val contentText = texts.body
    val acceptTitle = texts.confirm
}
