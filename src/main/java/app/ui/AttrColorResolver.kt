/*
 * Looks up a theme attribute and returns it as a resource color only when it points to a resource
 * whose value is a color int; in every other case it returns the given fallback.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes

/**
 * Resolves a color resource from a theme attribute, with the given color as fallback
 */
class AttrColorResolver(
    @AttrRes private val attrId: Int,
    private val fallback: TextColor,
) : (View) -> TextColor {
    override fun invoke(view: View): TextColor {
        val context = view.context
        val typedValue = TypedValue()
        val id = if (context.theme.resolveAttribute(
                attrId,
                typedValue,
                /* resolveRefs = */
                true,
            )
        ) {
            val resolvedTypedValue = TypedValue()
            if (typedValue.resourceId != 0) context.resources.getValue(typedValue.resourceId, resolvedTypedValue, true)

            // If resourceId was 0, no value was loaded, so this type check fails and the fallback
            // is used; a reference to a non-color resource also falls back.
            if (resolvedTypedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
            ) typedValue.resourceId.takeIf { it != 0 }
            else null
        } else null

        return id.takeIf { it != 0 }?.let { id -> TextColor.ResourceColor(id) } ?: fallback
    }
}
