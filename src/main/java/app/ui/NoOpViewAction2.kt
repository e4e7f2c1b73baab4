package app.ui

import android.view.View

/**
 * Empty View action as default handler
 */
object NoOpViewAction2 : (View) -> Unit {
    /**
     * A shared no-op, used as the default ManualSize applier in TextAppearance.
     */
    override fun invoke(view: View) = Unit
}
