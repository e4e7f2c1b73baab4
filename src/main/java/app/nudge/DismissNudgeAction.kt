/*
 * Callable that marks the given NudgeComponent as dismissed when invoked.
 */
package app.nudge

class DismissNudgeAction(
    private val component: NudgeComponent
) : () -> Unit {

    override fun invoke() {
        component.state = NudgeComponent.NudgeState.DismissedState
    }
}
