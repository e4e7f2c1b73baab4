package app.ui

import android.view.View

/**
 * No-op action used as the default for [TextFont.ManualRadius].
 */
internal object EmptyViewAction: Function1<View, Unit> {

    /**
     * Does nothing, so a ManualRadius built without a lambda leaves the view unchanged.
     */
    override fun invoke(p1: View) {
    }
}
