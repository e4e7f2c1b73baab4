/*
 * Turns the first occurrence of an email address in a TextView's text into a clickable link in
 * link colour without underline, marked with a rounded Annotation, after inserting three spaces in
 * front of it.
 */
package ds.shape.dk.pam.utils

import android.text.Annotation
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.handleEmailClick(emailAddress: String, onEmailAddressClick: () -> Unit) {
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val t = (widget as TextView).text
            // Moves the selection off the span so the tapped link is not left highlighted.
            Selection.setSelection(t as Spannable, 0)
            widget.invalidate()

            onEmailAddressClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    val spanBuilder = SpannableStringBuilder(text)
    // If the address is absent, indexOf returns -1 and the insert below throws.
    val emailAddressStartingIndex = spanBuilder.indexOf(emailAddress)
    val emailAddressEndingIndex = emailAddressStartingIndex + emailAddress.count() + 1

    spanBuilder.insert(emailAddressStartingIndex, "   ")
    // The +3 and +2 offsets shift past the inserted spaces: an address at 5 with length 6 gives an
    // end of 12, and the span covers 8 to 14, exactly the address.
    spanBuilder.setSpan(clickableSpan, emailAddressStartingIndex + 3, emailAddressEndingIndex + 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    spanBuilder.setSpan(
        Annotation("rounded", emailAddress),
        emailAddressStartingIndex + 3,
        emailAddressEndingIndex + 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    movementMethod = LinkMovementMethod.getInstance()
    setText(spanBuilder, TextView.BufferType.SPANNABLE)
}
