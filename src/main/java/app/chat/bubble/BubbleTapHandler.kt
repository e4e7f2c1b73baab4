/*
 * Forwards each tapped message to the presenter's onBubbleClicked handler, doing nothing while
 * that handler is null.
 */
package app.chat.bubble

import app.model2.ServiceInterruption

class BubbleTapHandler(private val presenter: BubbleView) :
    Function1<ServiceInterruption, Unit> {
    override fun invoke(message: ServiceInterruption) {
        presenter.onBubbleClicked?.invoke(message)
    }
}
