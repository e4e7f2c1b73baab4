package androidx.navigation

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The app's text-colour and image binding adapters that the shrinker moved into this package.
 */
object ResourceBindingAdapters {

    /**
     * Colours [view]'s text with the colour resource [colorRes]; 0 names no colour and leaves the
     * text as it is.
     */
    @JvmStatic
    fun setTextColorResource(view: TextView, colorRes: Int) {
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(view.context, colorRes))
        }
    }

    /**
     * Shows the drawable resource [drawableRes] in [view]; 0 clears the image.
     */
    @JvmStatic
    fun setImageResource(view: ImageView, drawableRes: Int) {
        view.setImageResource(drawableRes)
    }

    /**
     * Makes [list] hold [items], in order, changing only the positions that differ, so an observed
     * list reports just those changes.
     */
    @JvmStatic
    fun <T> replaceItems(list: MutableList<T>, items: List<T>) {
        for ((index, item) in items.withIndex()) {
            if (index >= list.size) {
                list.add(item)
            } else if (list[index] != item) {
                list[index] = item
            }
        }
        while (list.size > items.size) {
            list.removeAt(list.size - 1)
        }
    }
}
