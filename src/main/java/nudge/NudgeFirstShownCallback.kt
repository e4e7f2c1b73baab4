package nudge

import android.content.Context
import app.nudge.NudgeComponent

/**
 * Records the nudge's first showing: the component's state and the "nudges" flag that showOnce
 * reads.
 */
class NudgeFirstShownCallback(private val component: NudgeComponent) : () -> Unit {
    override fun invoke() {
        component.state = NudgeComponent.NudgeState.ShownState
        component.context.getSharedPreferences("nudges", Context.MODE_PRIVATE)
            .edit().putBoolean("has_shown_wager_limit", true).apply()
    }
}
