/*
 * Turns consent text elements into styled rich text and holds the preference names and theme
 * lookups this needs. spannable copies an element's description into a SpannableStringBuilder and
 * marks it in a fixed order: action highlights, then email, web and phone links. Because of that
 * order, the web pass can skip text that is already linked. A popover click reports a point
 * computed by getClickedTextLocation. toRichText runs spannable over each step and the connection
 * error.
 */
@file:JvmName("NotificationConsentDialogKt")

package ds.shape.dk.pam.ui.consentdialognotification

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import ds.shape.dk.pam.R
import ds.shape.dk.pam.utils.ScaledImageSpan

/**
 * Preference file name and key, each equal to its own constant name.
 */
const val PREFERENCES_NAME_NOTIFICATION_CONSENT = "PREFERENCES_NAME_NOTIFICATION_CONSENT"
const val KEY_SHOW_DIALOG_FLAG_ENABLED = "KEY_SHOW_DIALOG_FLAG_ENABLED"

/**
 * Resolves a theme attribute to a resource id, following references; an attribute that holds no
 * resource id gives 0.
 */
private fun resolveThemeAttr(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    val theme: Resources.Theme = context.theme
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * Same lookup as resolveThemeAttr, as a Context extension; it returns a resource id, not the
 * value, so callers pass the result to getColor or ScaledImageSpan.
 */
fun Context.resolveAttr(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    val theme: Resources.Theme = this.theme
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.resourceId
}

/**
 * Gives the point at which a clicked span ends. x is in screen coordinates, at the right end of
 * the span on its first line. y is the top of that line in the window, or its bottom when the span
 * ends on another line. Needs the view's text to be a SpannableString and its layout to be set.
 */
fun getClickedTextLocation(parentTextView: TextView, span: ClickableSpan): IntArray {
    // Get rect bounding the line of the clicked text
    val textBound = Rect()
    val spannableString = parentTextView.text as SpannableString
    val textViewLayout = parentTextView.layout
    val startOffsetOfClickedText = spannableString.getSpanStart(span)
    val endOffsetOfClickedText = spannableString.getSpanEnd(span)
    val startXCoordinatesOfClickedText = textViewLayout.getPrimaryHorizontal(startOffsetOfClickedText)
    // Pulls the end back by half the text size: for a 40 px text size, x is 20 px to the left.
    val endXCoordinatesOfClickedText = textViewLayout.getPrimaryHorizontal(endOffsetOfClickedText) - (0.5 * parentTextView.textSize)
    // These are line indices, not pixel values; they differ when the span wraps.
    val startYCoordinatesOfClickedText = textViewLayout.getLineForOffset(startOffsetOfClickedText)
    val endYCoordinatesOfClickedText = textViewLayout.getLineForOffset(endOffsetOfClickedText)
    val linesApart = startYCoordinatesOfClickedText != endYCoordinatesOfClickedText

    // Layout.getLineBounds sets left to 0 and top and bottom to the first line's extent, so the
    // left edge below starts from zero.
    textViewLayout.getLineBounds(startYCoordinatesOfClickedText, textBound)

    // Update the rect's horizontal values to characters position
    val screenXY = intArrayOf(0, 0)
    parentTextView.getLocationOnScreen(screenXY)

    // Example: screen x 100, start x 30, padding 16 and scroll 0 give left 146; an end x of 130
    // less 20 gives a width of 80, so right is 226.
    textBound.let { rect ->
        rect.left += (screenXY[0] + startXCoordinatesOfClickedText + parentTextView.compoundPaddingLeft - parentTextView.scrollX).toInt()
        rect.right = (rect.left + endXCoordinatesOfClickedText - startXCoordinatesOfClickedText).toInt()
    }

    Rect().also {
        textViewLayout.getLineBounds(startYCoordinatesOfClickedText, it)
    }
    Rect().also {
        textViewLayout.getLineBounds(endYCoordinatesOfClickedText, it)
    }

    // Vertical position in window coordinates: below the line when the text wraps, else its top
    val windowLocation = intArrayOf(0, 0)
    parentTextView.getLocationInWindow(windowLocation)
    val x = textBound.right
    // Example: a view at window y 300 with a single-line span whose line top is 40 gives y 340.
    val y = windowLocation[1] + if (linesApart) {
        textBound.bottom
    } else {
        textBound.top
    }

    return intArrayOf(x, y)
}

/**
 * Only the body is styled; a null body gives an empty description, and the other fields pass
 * through unchanged. Each flag turns off one pass.
 */
internal fun NotificationConsentTextElement.spannable(
    context: Context,
    onHighlightedTextClicked: ((content: String, view: View, location: IntArray) -> Unit)? = null,
    highlightActions: Boolean = true,
    linkEmails: Boolean = true,
    linkWebUrls: Boolean = true,
    linkPhones: Boolean = true
): NotificationConsentRichTextElement {
    val descriptionString = body?.description ?: ""
    val descriptionSpannable = SpannableStringBuilder(descriptionString)

    // 1. REPLACE ACTIONS
    if (highlightActions) {
        // indexOf finds the first match, so only the first occurrence of each highlighted string
        // is marked; actions that lack highlighted or content, or whose text is absent, are
        // skipped.
        val actions = body?.actions ?: emptyList()
        for (action in actions) {
            if (action.highlighted != null &&
                action.content != null &&
                descriptionSpannable.contains(action.highlighted!!)
            ) {
                // Any other action type adds no span.
                when (action.type) {
                    "link" -> {
                        // The link target is the action's content, and the span covers exactly the
                        // highlighted text.
                        descriptionSpannable.setSpan(
                            UrlNotUnderlinedSpan(action.content!!),
                            descriptionSpannable.indexOf(action.highlighted!!),
                            descriptionSpannable.indexOf(action.highlighted!!) + action.highlighted!!.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    "popover" -> {
                        val startSpanAt = descriptionSpannable.indexOf(action.highlighted!!)
                        // Both offsets are taken before the inserts. Example: "here" at 10 gives
                        // start 10 and stop 15. After one space is inserted at 10 and three at 15,
                        // the word sits at 11 to 14. The spans then cover 11 to 17, which is the
                        // word, one space and the icon at 16.
                        val stopSpanAt = descriptionSpannable.indexOf(action.highlighted!!) + action.highlighted!!.length + 1

                        // Fake placing the information icon in the text view.
                        descriptionSpannable.insert(startSpanAt, " ")
                        descriptionSpannable.insert(stopSpanAt, "   ")

                        descriptionSpannable.setSpan(
                            object : ClickableSpan() {
                                // Redraws the view, then reports the content, the view and the
                                // clicked point; with no callback, only the redraw happens.
                                override fun onClick(view: View) {
                                    view.invalidate()
                                    onHighlightedTextClicked?.invoke(
                                        action.content!!,
                                        view,
                                        getClickedTextLocation(view as TextView, this)
                                    )
                                }

                                // ClickableSpan's default sets the link colour and underline; only
                                // the underline is removed.
                                override fun updateDrawState(textPaint: TextPaint) {
                                    super.updateDrawState(textPaint)
                                    textPaint.isUnderlineText = false
                                }
                            },
                            startSpanAt + 1,
                            stopSpanAt + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        descriptionSpannable.setSpan(
                            Annotation("rounded", action.highlighted!!),
                            startSpanAt + 1,
                            stopSpanAt + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // The colour comes from the theme's link text colour attribute, resolved
                        // through its resource id.
                        descriptionSpannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    context.resolveAttr(R.attr.ds_shape_dk_pam_notificationconsent_link_text_color)
                                )
                            ),
                            startSpanAt + 1,
                            stopSpanAt + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // The icon span replaces the single padding space at stopSpanAt + 1 and is
                        // given a factor of 0.7.
                        descriptionSpannable.setSpan(
                            ScaledImageSpan(context, context.resolveAttr(R.attr.ds_shape_dk_pam_notificationconsent_information_icon), 0.7F),
                            stopSpanAt + 1,
                            stopSpanAt + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }

    // 2. REPLACE EMAILS
    if (linkEmails) {
        // Matching runs on the padded builder, so offsets match the current text; each address
        // becomes a mailto link.
        val patternForEmails = Patterns.EMAIL_ADDRESS.matcher(descriptionSpannable)
        while (patternForEmails.find()) {
            val mailtoString = "mailto:${patternForEmails.group()}"
            descriptionSpannable.setSpan(
                UrlNotUnderlinedSpan(mailtoString),
                patternForEmails.start(),
                patternForEmails.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // 3. REPLACE WEB
    if (linkWebUrls) {
        // The overlap test below finds any UrlNotUnderlinedSpan, including link actions and
        // emails.
        val patternForWeb = Patterns.WEB_URL.matcher(descriptionSpannable)
        while (patternForWeb.find()) {
            // Text already covered by a link (such as an email) is skipped; a scheme is added when missing.
            if (descriptionSpannable.getSpans(patternForWeb.start(), patternForWeb.end(), UrlNotUnderlinedSpan::class.java).isNotEmpty()) {
                continue
            }
            val matchedWeb = patternForWeb.group()
            val webString = if (matchedWeb.contains("://")) matchedWeb else "http://$matchedWeb"
            descriptionSpannable.setSpan(
                UrlNotUnderlinedSpan(webString),
                patternForWeb.start(),
                patternForWeb.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // 4. REPLACE PHONES
    if (linkPhones) {
        // Unlike the web pass, this pass sets a span on every match, even inside text that is
        // already linked.
        val patternForPhone = Patterns.PHONE.matcher(descriptionSpannable)
        while (patternForPhone.find()) {
            // The matched number is the span target with a tel scheme prefix.
            val phoneString = "tel:${patternForPhone.group()}"
            descriptionSpannable.setSpan(
                UrlNotUnderlinedSpan(phoneString),
                patternForPhone.start(),
                patternForPhone.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // 5. CREATE RICH TEXT ELEMENT WITH NEW BODY
    return NotificationConsentRichTextElement(
        header = header,
        subHeader = subHeader,
        body = descriptionSpannable,
        confirm = confirm,
        cancel = cancel,
        link = link
    )
}

/**
 * Only step2 gets the click callback, the connection error passes null explicitly, and a null
 * step3 stays null; arguments are passed by position.
 */
internal fun NotificationConsentText.toRichText(
    context: Context,
    connectionError: NotificationConsentTextElement,
    onHighlightedTextClicked: ((
        content: String,
        view: View,
        location: IntArray
    ) -> Unit)? = null
): NotificationConsentRichText = NotificationConsentRichText(
    connectionError.spannable(context, null),
    step1.spannable(context),
    step2.spannable(context, onHighlightedTextClicked),
    step3?.spannable(context)
)
