/*
 * Stateless singleton action that hides whatever view it is given.
 */
package app.ui

import android.view.View
import androidx.core.view.isGone

object GoneViewAction : (View) -> Unit {
    override fun invoke(view: View) {
        // GONE also removes the view from layout space.
        view.isGone = true
    }
}
