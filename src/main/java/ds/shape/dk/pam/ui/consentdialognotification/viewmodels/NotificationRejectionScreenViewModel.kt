/*
 * Exposes the rejection screen's texts for binding. If texts is null, every text field is null
 * too, while the settings and OK callbacks still apply.
 */
package ds.shape.dk.pam.ui.consentdialognotification.viewmodels

import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentRichTextElement

class NotificationRejectionScreenViewModel(
        val onSettingsClicked: () -> Unit,
        val onOkClicked: () -> Unit,
        private val texts: NotificationConsentRichTextElement?
) {

    val title = texts?.header
    val contentText = texts?.body
    val rejectTitle = texts?.cancel
    val acceptTitle = texts?.confirm
}
