package app.statusmessage

import dk.brarono.games.statusmessages.presentation.StatusMessageView

class HeightChangeHandler(private val view: StatusMessageView) : () -> Unit {
    override fun invoke() {
        val newHeight = view.pendingVisibility
        // Equal values start no update. currentVisibility is set before the task is queued, so
        // repeated calls do not enqueue duplicates.
        if (newHeight != view.currentVisibility) {
            view.currentVisibility = newHeight
            view.executor.execute(LayoutUpdateTask(view, newHeight))
        }
    }
}
