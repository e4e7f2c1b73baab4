/*
 * Singleton callable that does nothing, usable wherever a () -> Unit is required.
 */
package app.nudge

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
