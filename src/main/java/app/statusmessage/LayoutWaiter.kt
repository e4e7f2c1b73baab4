/*
 * Waits through layout passes until the status card has a nonzero measured height, then
 * unregisters itself and shows the card from hiddenOffset.
 */
package app.statusmessage

import android.view.ViewTreeObserver
import dk.brarono.games.statusmessages.presentation.StatusMessageView

class LayoutWaiter(private val view: StatusMessageView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (StatusMessageView.cardOf(view).measuredHeight != 0) {
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            view.showCard(view.hiddenOffset)
        }
    }
}
