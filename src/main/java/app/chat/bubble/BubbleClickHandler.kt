/*
 * Wraps a BubbleView as a click callback that forwards each message to its nullable
 * onBubbleClicked handler.
 */
package app.chat.bubble

import app.model2.ServiceInterruption

class BubbleClickHandler(private val presenter: BubbleView) :
    Function1<ServiceInterruption, Unit> {
    override fun invoke(message: ServiceInterruption) {
        presenter.onBubbleClicked?.invoke(message)
    }
}
