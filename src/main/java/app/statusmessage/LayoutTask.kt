/*
 * Applies the height to the view without animation, then releases animationLock and runs the
 * visibility listener if one is set.
 */
package app.statusmessage

import dk.brarono.games.statusmessages.presentation.StatusMessageView

class LayoutTask(private val view: StatusMessageView, private val height: Int) : Runnable {

    override fun run() {
        StatusMessageView.setVisibilityDirectOf(view, height)
        view.animationLock.release()
        view.visibilityChangedListener?.run()
    }
}
