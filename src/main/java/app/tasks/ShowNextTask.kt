package app.tasks

import app.message.MessagePresenter

/**
 * Ends the shown message when its time is up, moving [presenter] on to the next one; [kind] tells
 * which of the presenter's timed tasks this is.
 */
class ShowNextTask(private val kind: Int, private val presenter: MessagePresenter) : Runnable {
    override fun run() {
        presenter.showNext()
    }
}
