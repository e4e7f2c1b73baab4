package nudge

import app.nudge.NudgeComponent

/**
 * Records that the nudge is showing again.
 */
class NudgeShownCallback(private val component: NudgeComponent) : () -> Unit {
    override fun invoke() {
        component.state = NudgeComponent.NudgeState.ShownState
    }
}
