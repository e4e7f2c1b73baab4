package app.ui

import android.view.View

/**
 * Empty View action as default handler
 */
object EmptyViewAction2 : (View) -> Unit {
    /**
     * A single shared instance serves every default use of this no-op.
     */
    override fun invoke(view: View) = Unit
}
