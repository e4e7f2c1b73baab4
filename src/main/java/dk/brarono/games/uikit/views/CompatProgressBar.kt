/*
 * Adds a setter that tints the indeterminate drawable with a color resource. A null resource id
 * leaves the tint unchanged.
 */
package dk.brarono.games.uikit.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat

class CompatProgressBar(context: Context?, set: AttributeSet?) : ProgressBar(context, set) {

    public fun setProgressTintColorResource(colorRes: Int?) {
        colorRes?.also {
            indeterminateDrawable.setTint(ContextCompat.getColor(context, it))
        }
    }

}
