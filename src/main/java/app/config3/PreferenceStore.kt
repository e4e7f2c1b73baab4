/*
 * Pairs SharedPreferences with the single key under which a Preference stores its selected label.
 */
package app.config3

import android.content.SharedPreferences

class PreferenceStore(
  val sharedPreferences: SharedPreferences,
  val keyPrefix: String
)
