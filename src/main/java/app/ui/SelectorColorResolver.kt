/*
 * Resolves the container icon tint theme attribute to a selector color by its resource id,
 * returning the fallback when the attribute yields resource id 0.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import ds.danskespil.sikkertspil.R

class SelectorColorResolver(private val fallback: TextColor.ApplyColor) : (View) -> TextColor {

    @AttrRes
    private val attrId: Int = R.attr.uikit_containerIconTint

    override fun invoke(view: View): TextColor {
        val context = view.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(
            attrId,
            typedValue,
            /* resolveRefs = */
            true
        )
        // Unlike AttrColorResolver, the resource type is not checked here, so any nonzero id is
        // used.
        val id = typedValue.resourceId

        return id.takeIf { it != 0 }?.let { id -> TextColor.SelectorColor(id) } ?: fallback
    }

}
