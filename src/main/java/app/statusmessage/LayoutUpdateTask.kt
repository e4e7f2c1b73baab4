/*
 * Blocks on the view's animationLock, then posts the visibility animation to the main executor; if
 * the wait is interrupted, that update is dropped.
 */
package app.statusmessage

import dk.brarono.games.statusmessages.presentation.StatusMessageView
import promise.ExecutorProvider as AppExecutors

class LayoutUpdateTask(private val view: StatusMessageView, private val height: Int) : Runnable {
    override fun run() {
        try {
            view.animationLock.acquire()
            AppExecutors.Main.executor.execute { StatusMessageView.animateVisibilityOf(view, height) }
        } catch (ignored: InterruptedException) { }
    }
}
