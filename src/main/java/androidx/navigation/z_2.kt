package androidx.navigation

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The app's text-colour binding adapter that the shrinker moved into this package.
 */
object z_2 {

    /**
     * Colours [view]'s text with the colour resource [colorRes]; 0 names no colour and leaves the
     * text as it is.
     */
    @JvmStatic
    fun g(view: TextView, colorRes: Int) {
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(view.context, colorRes))
        }
    }
}
