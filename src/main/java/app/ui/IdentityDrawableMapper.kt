/*
 * Drawable transform that ignores the view and returns the drawable unchanged.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View

object IdentityDrawableMapper : Function2<View, Drawable, Drawable> {
    override fun invoke(view: View, drawable: Drawable) = drawable
}
