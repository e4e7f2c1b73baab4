package androidx.navigation.fragment

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.TextColor

/**
 * The app's text-colour binding adapter that the shrinker moved into this package.
 */
object c_2 {

    /**
     * Colours [view]'s text as [color] describes: a colour or selector resource, a manual applier,
     * or the colour a computed colour gives for the view. Null and the other kinds leave the text
     * colour as it is.
     */
    @JvmStatic
    fun f(view: TextView, color: TextColor?) {
        when (color) {
            is TextColor.ResourceColor -> view.setTextColor(ContextCompat.getColor(view.context, color.resourceId))
            is TextColor.SelectorColor -> view.setTextColor(ContextCompat.getColorStateList(view.context, color.selectorId))
            is TextColor.ManualColor -> color.applier.value(view)
            is TextColor.ApplyColor -> color.provider.value(view)?.let { f(view, it) }
            else -> Unit
        }
    }
}
