/*
 * Holds the dialog's styled texts: a connection error element and three steps, the third optional.
 */
package ds.shape.dk.pam.ui.consentdialognotification

class NotificationConsentRichText(
    val connectionError: NotificationConsentRichTextElement,
    val step1: NotificationConsentRichTextElement,
    val step2: NotificationConsentRichTextElement,
    val step3: NotificationConsentRichTextElement?,
)
