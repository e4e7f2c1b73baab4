package dk.brarono.sikkertspil

import androidx.fragment.app.Fragment
import ds.danskespil.sikkertspil.R

/**
 * Fragment that knows the height of the bottom navigation in pixels when [keepNavHeight] is set,
 * otherwise the height is 0.
 */
open class NavHeightFragment(val keepNavHeight: Boolean = false) : Fragment() {
    /**
     * Computed once at construction, so SikkertSpilApp.instance must already exist. The dimension
     * is truncated by toInt, so 56.7 becomes 56.
     */
    val navHeightPx = if (keepNavHeight) {
        SikkertSpilApp.instance.applicationContext.resources.getDimension(R.dimen.bottom_nav_height).toInt()
    } else {
        0
    }
}
