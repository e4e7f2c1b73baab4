package app.statusmessage

import dk.brarono.games.statusmessages.presentation.StatusMessageView

class HeightChangeHandler(private val view: StatusMessageView) : Runnable {
    override fun run() {
        val newHeight = view.pendingVisibility
        // Equal values start no update. visibilityState is set before the task is queued, so
        // repeated calls do not enqueue duplicates.
        if (newHeight != view.visibilityState) {
            view.visibilityState = newHeight
            view.executor.execute(LayoutUpdateTask(view, newHeight))
        }
    }
}
