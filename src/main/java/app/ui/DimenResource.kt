package app.ui

import androidx.annotation.DimenRes
import ds.danskespil.sikkertspil.R

/**
 * A dimension specified as android resource.
 * @property resId The resource id.
 */
internal class DimenResource : TextSize() {

    /**
     * Always the bottom navigation height, so any two instances are equal.
     */
    @DimenRes
    val resId: Int = R.dimen.bottom_nav_height

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DimenResource) return false
        return resId == other.resId
    }

    /**
     * The resource id itself is the hash, which is consistent with equals.
     */
    override fun hashCode(): Int = resId

    override fun toString(): String = "Resource(resource=$resId)"
}
