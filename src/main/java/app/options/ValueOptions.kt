package app.options

import app.config3.AppConfig
import app.config3.PreferenceStore
import app.config3.ValueOption

/**
 * An option labelled [label] whose value is built from a config of its own, keyed below this store's key, so that
 * the value can hold preferences of its own.
 */
fun <Value : Any> PreferenceStore.createWithValue(label: String, value: (AppConfig) -> Value): ValueOption<Value> =
    ValueOption(value(AppConfig("$keyPrefix.$label", sharedPreferences, null)), label)
