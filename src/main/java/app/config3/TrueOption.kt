/*
 * A config-dependent value that ignores the config and gives true.
 */
package app.config3

object TrueOption : (AppConfig) -> Boolean {
  override fun invoke(config: AppConfig) = true
}
