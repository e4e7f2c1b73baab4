/*
 * Callable that runs onDismissed first, then animates the nudge out through hide.
 */
package app.nudge

class DismissNudgeCallback(
    private val onDismissed: () -> Unit,
    private val nudge: NudgeViewAnimator
) : () -> Unit {

    override fun invoke() {
        onDismissed()
        nudge.hide()
    }
}
