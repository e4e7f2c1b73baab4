/*
 * Holds a nudge's Context and mutable state, which starts at InitialState and is moved to
 * DismissedState by the dismiss actions.
 */
package app.nudge

import android.content.Context

class NudgeComponent(val context: Context) {

    sealed class NudgeState {
        object InitialState : NudgeState()
        object ShownState : NudgeState()
        object DismissedState : NudgeState()
    }

    var state: NudgeState = NudgeState.InitialState
}
