/*
 * Callable that sets the component's state to DismissedState, the same effect as
 * DismissNudgeAction.
 */
package app.nudge

class HideNudgeAction(private val component: NudgeComponent) : () -> Unit {

    override fun invoke() {
        component.state = NudgeComponent.NudgeState.DismissedState
    }
}
