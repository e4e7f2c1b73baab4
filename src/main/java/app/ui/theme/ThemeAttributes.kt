package app.ui.theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeAttributes {

    /**
     * The resource id that [attr] points to in the context's theme, or null when the theme does
     * not set it to a resource.
     */
    fun resolveResourceId(context: Context, @AttrRes attr: Int): Int? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.resourceId == 0) {
            return null
        }
        return value.resourceId
    }
}
