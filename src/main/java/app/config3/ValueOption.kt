package app.config3

import app.util.filterDataVars

/**
 * Gives a value a label, which is stored when that value is selected
 */
class ValueOption<out Value : Any>(val value: Value, val label: String) {
  //preferences held by the value's properties
  val bindings = value::class.filterDataVars()
      .filter { it.returnType.classifier == Preference::class }
      .map { it.getter.call(value) }
      .filterIsInstance(Preference::class.java)
}
