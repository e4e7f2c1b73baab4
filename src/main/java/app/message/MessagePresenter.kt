package app.message

import android.os.Handler
import deferred.Promise
import progress.Progress
import promise.ExecutorProvider as TaskExecutors
import promise.PromiseBase
import app.statusmessage.DelayedShowTask
import app.statusmessage.StatusMessageHolder
import app.statusmessage.StatusMessagePresentation
import app.statusmessage.StatusMessagePresentation.Priority
import app.tasks.ShowNextTask
import java.util.Date

class MessagePresenter
    (
        view: Loadable,
        private val queueManager: StatusMessageHolder
    ) : PromiseBase(null) {
    @JvmField
    var queue: List<StatusMessagePresentation> = ArrayList()
    @JvmField
    var pendingLoad: Promise<Void, Progress, List<StatusMessagePresentation>>? = null
    private val handler = Handler()
    private val expiryTask = ShowNextTask(1, this)
    @JvmField
    val presenter: Loadable = view

    init {
        queueManager.listener = CallbackAdapter(this)
    }

    fun presentMessage(presentation: StatusMessagePresentation) {
        // Cancels the previous message's expiry so it cannot advance past the new one.
        handler.removeCallbacks(expiryTask)

        // Unless a blocking message is visible, the current one is hidden without animation and
        // the new one is shown through DelayedShowTask on the main executor, whose Looper its Handler
        // needs. Over a blocking message, the new one is shown directly.
        if (queueManager.visiblePresentation?.priority != Priority.BLOCKING) {
            queueManager.hide(keep = false)
            TaskExecutors.Main.executor.execute(DelayedShowTask(queueManager, presentation))
        } else {
            queueManager.show(presentation)
        }

        val session = presentation.actions.deactivatedAt
        if (session != null) {
            // Milliseconds until the date. For example, a date 5000 ms ahead posts the expiry with
            // delay 5000. A date that is now or in the past schedules nothing.
            val delay = session.time - Date().time
            if (delay > 0) {
                handler.postDelayed(expiryTask, delay)
            }
        }
    }

    /**
     * The card was shown or hidden: once it is hidden (dismissed, or its action taken) the message shown leaves the
     * messages, so the next one is presented.
     */
    fun onStatusMessageVisibilityChanged() {
        if (queueManager.visiblePresentation == null) showNext()
    }

    fun showNext() {
        handler.removeCallbacks(expiryTask)

        // With an empty queue, the only effect is cancelling the pending expiry.
        if (queue.isNotEmpty()) {
            presenter.addItem(queue[0])
            queueManager.hide(keep = true)
        }
    }
}
