/*
 * Appends a space, a › marker and a localized label to the given text, and colors only the
 * appended part with a color taken from a theme attribute; the class is used as a plain (Context,
 * CharSequence) -> CharSequence function.
 */
package pelvabex

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.navigation.fragment.TextColorBindingAdapters
import app.ui.TextColor
import ds.danskespil.sikkertspil.R

class FooterClickSpanFunction(
    private val labelResId: Int
) : (Context, CharSequence) -> CharSequence {

    private val clickColorAttr =
        R.attr.dsServiceStatus_Popup_Footer_Label_Click_Color

    override fun invoke(context: Context, currentText: CharSequence): CharSequence {
        val addition = " \u203a${context.getString(labelResId)}"
        val newText = "$currentText $addition"
        return SpannableString(newText).apply {
            // For "Info" and the label "Label", newText is "Info  ›Label" (two spaces, since
            // addition starts with one), so start is 5 and end is 12; indexOf picks the first
            // match.
            val start = newText.indexOf(addition)
            val end = start + addition.length
            val colorFactory = TextColor.ColorFactory.fromAttr(clickColorAttr)
            // The color factory is resolved against a new TextView built on the given context.
            val color = TextColorBindingAdapters.resolveColor(TextView(context), colorFactory)
            setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
