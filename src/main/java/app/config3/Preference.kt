package app.config3

import app.galnonia.GalnoNiaView

class Preference<out Value : Any>(
  val store: PreferenceStore,
  val key: String,
  val requiresRestart: Boolean,
  values: List<ValueOption<Value>>,
  val defaultIndex: Int
) {

  val options: List<ValueOption<Value>>
  // Label locked for this key through the config vars, if any
  val overrideValue: String? = GalnoNiaView.lockedSelections
      ?.firstOrNull { it.first == key }?.second

  init {
    if (values.isEmpty())
      throw IllegalArgumentException("Values must not be empty")
    if (defaultIndex < 0 || defaultIndex > values.size - 1)
      throw IllegalArgumentException("Default index is not inside range")
    this.options = values
  }

  /**
   * Must stay below init, because initializers run top to bottom, so options and overrideValue are
   * set before this reads them.
   */
  var selectedIndex = indexOfStoredOption()
    private set

  var selectedOption: ValueOption<@UnsafeVariance Value> = options[selectedIndex]
    private set

  var selectedValue: @UnsafeVariance Value = selectedOption.value
    private set

  // Index of the option whose label is locked or stored, else the default index
  fun indexOfStoredOption(): Int {
    options.forEachIndexed { index, option ->
      val selected = overrideValue ?: try {
        // The label is stored under keyPrefix, not key. A non-String value there gives null, which
        // matches no label, so defaultIndex is returned.
        store.sharedPreferences.getString(store.keyPrefix, options[defaultIndex].label)
      } catch (e: ClassCastException) {
        null
      }

      if (option.label == selected) {
        return index
      }
    }
    return defaultIndex
  }

  // Out-of-range indices select the first option; listeners are notified and the label is stored
  fun selectIndex(index: Int) {
    if (selectedIndex == index) return
    selectedIndex = if (index > options.size - 1) 0 else index
    selectedOption = options[selectedIndex]
    selectedValue = selectedOption.value
    // Listeners run before the new label is stored, so indexOfStoredOption still returns the
    // previous selection while they run.
    optionListeners.forEach { it(selectedOption) }
    valueListeners.forEach { it(selectedOption.value) }
    store.sharedPreferences.edit()
        .putString(store.keyPrefix, options[selectedIndex].label)
        .apply()
  }

  val valueListeners = arrayListOf<(Any) -> Unit>()
  val optionListeners = arrayListOf<(ValueOption<*>) -> Unit>()
}
