/*
 * A shared callback that does nothing, for places that require a () -> Unit.
 */
package app.user

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
