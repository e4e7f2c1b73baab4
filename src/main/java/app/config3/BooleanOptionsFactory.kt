package app.config3

import app.options.withLabel

object BooleanOptionsFactory : (PreferenceStore) -> List<ValueOption<Boolean>> {
  /**
   * Order matters: index 0 must stay True and index 1 False, as createBooleanPreference relies on
   * it.
   */
  override fun invoke(store: PreferenceStore) = listOf(
      store.withLabel("True", TrueOption),
      store.withLabel("False", FalseOption)
  )
}
