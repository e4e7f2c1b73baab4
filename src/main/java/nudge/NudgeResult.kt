package nudge

/**
 * What the identification screen does with the wager-limit nudge: show it, keep it hidden, or
 * note how it was closed.
 */
sealed class NudgeResult {

    object Hidden : NudgeResult()

    sealed class Active : NudgeResult() {

        /**
         * Shows the nudge; [content] is the callback that records the showing, or the nudge shown.
         */
        class Show(val content: Any) : Active()

        sealed class Closed : Active() {
            object ByUser : Closed()
            object ByAction : Closed()
        }
    }
}
