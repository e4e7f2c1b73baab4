/*
 * Makes a boolean preference: defaultValue true selects index 0 ("True"), false selects index 1
 * ("False").
 */
package app.config3

import app.preferences.createSharedPreference

fun AppConfig.createBooleanPreference(
  key: String,
  requiresRestart: Boolean,
  defaultValue: Boolean
) =
  createSharedPreference(
    key,
    requiresRestart,
    if (defaultValue) 0 else 1,
    BooleanOptionsFactory
  )
