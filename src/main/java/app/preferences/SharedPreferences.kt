package app.preferences

import app.config3.AppConfig
import app.config3.Preference
import app.config3.PreferenceStore
import app.config3.ValueOption

/**
 * A preference of this config, stored in its shared preferences under "prefix.key", choosing among the options
 * that [options] builds for that store.
 */
fun <Value : Any> AppConfig.createSharedPreference(
    key: String,
    requiresRestart: Boolean,
    defaultIndex: Int,
    options: PreferenceStore.() -> List<ValueOption<Value>>
): Preference<Value> {
    val store = PreferenceStore(sharedPreferences, "$prefix.$key")
    return Preference(store, key, requiresRestart, store.options(), defaultIndex)
}
