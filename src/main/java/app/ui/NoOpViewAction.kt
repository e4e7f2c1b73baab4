/*
 * View action that does nothing, for use wherever a (View) -> Unit is required.
 */
package app.ui

import android.view.View

object NoOpViewAction : Function1<View, Unit> {
    override fun invoke(view: View) {
    }
}
