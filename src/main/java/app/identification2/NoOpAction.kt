/*
 * Shared callback that does nothing, used as a default click action.
 */
package app.identification2

internal object NoOpAction : () -> Unit {
  override fun invoke() {}
}
