/*
 * Writes a single boolean entry to SharedPreferences.
 */
package com.google.android.gms.internal.ads

import android.content.SharedPreferences

/**
 * Stores a boolean preference.
 */
object PreferenceWriter {
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
        // apply() changes the in-memory value at once and writes to disk asynchronously.
        preferences.edit().putBoolean(key, value).apply()
    }
}
