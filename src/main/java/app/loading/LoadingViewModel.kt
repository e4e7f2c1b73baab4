/*
 * Describes a loading-indicator list item with a fixed grey colour, whose constant tag also serves
 * as its id.
 */
package app.loading

import ds.danskespil.sikkertspil.R
import app.model.Identifiable
import vi.Tagged

class LoadingViewModel : Tagged, Identifiable {

    val indicatorColorRes = R.color.grey_350
    val tag = "LOADING_VIEW_MODEL"

    override fun tag(): String = tag

    override fun getId(): String = tag

    /**
     * Equality and the hash depend only on the colour resource, which is constant, so any two
     * instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingViewModel) return false

        if (indicatorColorRes != other.indicatorColorRes) return false

        return true
    }

    override fun hashCode(): Int {
        return indicatorColorRes
    }

    override fun toString(): String = "LoadingViewModel(indicatorColorRes=$indicatorColorRes)"
}
