package app.translations

import android.content.SharedPreferences

/**
 * Holds the shared preferences the translations' values are written to.
 */
class PreferencesHolder(val sharedPreferences: SharedPreferences)
