package com.google.android.gms.internal.ads

import android.content.SharedPreferences

/**
 * Stores a boolean preference.
 */
object hg_2 {
    @JvmStatic
    fun b(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
