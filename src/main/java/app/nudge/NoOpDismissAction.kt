/*
 * A second do-nothing singleton () -> Unit, kept separate from NoOpAction.
 */
package app.nudge

object NoOpDismissAction : () -> Unit {
    override fun invoke() {
    }
}
