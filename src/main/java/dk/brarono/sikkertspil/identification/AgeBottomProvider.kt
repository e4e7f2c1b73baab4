/*
 * Returns the age view's bottom edge plus its bottom margin as a Float. For example, bottom 300
 * and margin 16 give 316f; params without margins add 0.
 */
package dk.brarono.sikkertspil.identification

import android.view.View
import android.view.ViewGroup
import ds.danskespil.sikkertspil.R

internal class AgeBottomProvider(private val fragment: IdentificationFragment) : () -> Float {
    override fun invoke(): Float = fragment.requireView().findViewById<View>(R.id.age).run {
        (bottom + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
    }
}
