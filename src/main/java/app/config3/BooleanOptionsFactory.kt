/*
 * Supplies the two boolean options, "True" at index 0 and "False" at index 1.
 */
package app.config3

import app.options.createWithValue

object BooleanOptionsFactory : (PreferenceStore) -> List<ValueOption<Boolean>> {
  override fun invoke(store: PreferenceStore) = listOf(
      store.createWithValue("True", TrueOption),
      store.createWithValue("False", FalseOption)
  )
}
