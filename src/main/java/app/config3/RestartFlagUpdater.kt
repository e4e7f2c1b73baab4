package app.config3

class RestartFlagUpdater(
  private val owner: AppConfig.GalnoNiaCollector,
  private val preferences: ArrayList<Preference<*>>
) : (Any) -> Unit {
  // The selections the app runs with: a restart is needed while one of them has changed
  private val startIndices = preferences.map { it.selectedIndex }

  /**
   * The value is ignored. The flag is recomputed from every preference, and listeners hear only
   * actual changes.
   */
  override fun invoke(value: Any) {
    val config = owner.config
    val shouldRestart = preferences.withIndex().any { (index, it) ->
      it.requiresRestart && (startIndices[index] != it.selectedIndex)
    }
    if (config.restartRequired != shouldRestart) {
      config.restartRequired = shouldRestart
      config.restartListeners.forEach { it(shouldRestart) }
    }
  }
}
