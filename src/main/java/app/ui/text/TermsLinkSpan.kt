/*
 * A clickable span that sends taps to linkAction's nullable onTextClick and draws the link in a
 * themed color without underline.
 */
package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.talvifen.TalviFenClickableText
import app.ui.theme.ThemeAttributes
import ds.danskespil.sikkertspil.R
import androidx.core.content.ContextCompat

class TermsLinkSpan(
    private val linkAction: TalviFenClickableText,
    private val textView: TextView
) : ClickableSpan() {

    override fun onClick(widget: View) {
        linkAction.onTextClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // When the theme attribute does not resolve, the paint keeps its current color, but the
        // underline is still turned off below.
        ThemeAttributes.resolveResourceId(
            textView.context,
            R.attr.toolbox_Quick_Terms_Links_Color
        )?.let {
            ds.color = ContextCompat.getColor(textView.context, it.toInt())
        }
        ds.isUnderlineText = false
    }
}
