package styles

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ds.danskespil.sikkertspil.R

/**
 * The list item's text styles, as binding adapters.
 */
object ListItem {

    /**
     * Gives [view] the text appearance of a list item's label.
     */
    @JvmStatic
    fun styleLabel(view: TextView) {
        TextViewCompat.setTextAppearance(view, R.style.ListItem_Label)
    }
}
