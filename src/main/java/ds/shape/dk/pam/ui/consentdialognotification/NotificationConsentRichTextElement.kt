/*
 * One styled dialog element: an optional header, subheader, buttons and link around a required
 * spannable body.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.text.SpannableStringBuilder

class NotificationConsentRichTextElement(
    val header: String?,
    val subHeader: String?,
    val body: SpannableStringBuilder,
    val confirm: String?,
    val cancel: String?,
    val link: String?,
)
