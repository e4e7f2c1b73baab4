package androidx.navigation.fragment

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ui.TextColor

/**
 * The app's text-colour binding adapter that the shrinker moved into this package.
 */
object TextColorBindingAdapters {

    /**
     * Colours [view]'s text as [color] describes: a colour or selector resource, a manual applier,
     * or the colour a computed colour gives for the view. Null and the other kinds leave the text
     * colour as it is.
     */
    @JvmStatic
    fun setTextColor(view: TextView, color: TextColor?) {
        when (color) {
            is TextColor.ResourceColor -> view.setTextColor(ContextCompat.getColor(view.context, color.resourceId))
            is TextColor.SelectorColor -> view.setTextColor(ContextCompat.getColorStateList(view.context, color.selectorId))
            is TextColor.ManualColor -> color.applier.value(view)
            is TextColor.ApplyColor -> color.provider.value(view)?.let { setTextColor(view, it) }
            else -> Unit
        }
    }

    /**
     * Tints [view]'s image as [color] describes; null removes the tint.
     */
    @JvmStatic
    fun setImageTint(view: ImageView, color: TextColor?) {
        if (color == null) {
            view.imageTintList = null
            return
        }
        colorList(view, color)?.let { view.imageTintList = it }
    }

    /**
     * Fills [view]'s card background with the colour [color] describes.
     */
    @JvmStatic
    fun setCardBackgroundColor(view: CardView, color: TextColor) {
        colorList(view, color)?.let { view.setCardBackgroundColor(it) }
    }

    /**
     * The colour [color] gives for [view]; 0 when it gives none.
     */
    @JvmStatic
    fun resolveColor(view: View, color: TextColor): Int = colorList(view, color)?.defaultColor ?: 0

    /** The colours [color] gives for [view]; a manual colour is applied directly and gives null. */
    private fun colorList(view: View, color: TextColor): ColorStateList? = when (color) {
        is TextColor.ResourceColor -> ColorStateList.valueOf(ContextCompat.getColor(view.context, color.resourceId))
        is TextColor.SelectorColor -> ContextCompat.getColorStateList(view.context, color.selectorId)
        is TextColor.ManualColor -> {
            color.applier.value(view)
            null
        }
        is TextColor.ApplyColor -> color.provider.value(view)?.let { colorList(view, it) }
        else -> null
    }
}
