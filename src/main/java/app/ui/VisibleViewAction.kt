/*
 * Makes the given view visible, then returns the fixed styled string it holds.
 */
package app.ui

import android.view.View
import androidx.core.view.isVisible

class VisibleViewAction(private val text: UiText.StyledText.StyledString) : (View) -> UiText {

    override fun invoke(view: View): UiText {
        view.isVisible = true
        return text
    }

}
