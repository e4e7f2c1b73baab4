/*
 * Closed hierarchy of nudge kinds: standalone, or dialog nudges, which are either a wager-limit
 * dialog carrying its onDismissed callback or an open or closed dialog state.
 */
package app.nudge

sealed class Nudge {

    object StandaloneNudge : Nudge()
    sealed class DialogNudge : Nudge() {

        data class WagerLimit(
            val onDismissed: () -> Unit
        ) : DialogNudge()

        sealed class DialogState : DialogNudge() {
            object OpenDialogState : DialogState()
            object ClosedDialogState : DialogState()
        }
    }
}
