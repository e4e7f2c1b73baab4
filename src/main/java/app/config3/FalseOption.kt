/*
 * A config-dependent value that ignores the config and gives false.
 */
package app.config3

object FalseOption : (AppConfig) -> Boolean {
  override fun invoke(config: AppConfig) = false
}
