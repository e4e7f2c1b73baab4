/*
 * Delegate setter that stores a nullable string in shared preferences under one key.
 */
package app.translations

import kotlin.reflect.KProperty

class PreferenceStringProperty(
    private val preferences: PreferencesHolder,
    private val key: String
) {
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        // apply writes asynchronously, and a null value removes the key.
        preferences.sharedPreferences.edit().putString(key,value).apply()
    }
}
