/*
 * Keeps a user's login data and PIN in an encrypted preference store under two fixed keys. Writes
 * go through putValue, and reads go through the type-dispatching readValue helper. clear removes
 * both entries, so a later hasLoginData returns false.
 */
package app.pincode

import android.content.Context
import ds.shape.dk.pam.login.LoginData
import java.io.Serializable

class LoginDataStore(val context: Context) {

    /**
     * Created on first access, so constructing the class touches no storage.
     */
    val userLoginDataSharedPref by lazy { EncryptedPreferenceStore(context, "encrypted_shared_preference") }

    fun getPinCode(): String? {
        return readValue(USER_PIN_CODE_KEY)
    }

    fun getLoginData(): LoginData? {
        return readValue(USER_LOGIN_DATA_KEY)
    }

    fun hasLoginData(): Boolean {
        val prefs = userLoginDataSharedPref.getPreferences()
        // A null preference object counts as having no saved login.
        return prefs?.contains(USER_LOGIN_DATA_KEY) ?: false
    }

    fun setLoginData(loginData: Serializable) {
        userLoginDataSharedPref.putValue(loginData, USER_LOGIN_DATA_KEY)
    }

    fun setPinCode(pin: String?) {
        userLoginDataSharedPref.putValue(pin, USER_PIN_CODE_KEY)
    }

    fun clear() {
        userLoginDataSharedPref.removeValue(USER_LOGIN_DATA_KEY)
        userLoginDataSharedPref.removeValue(USER_PIN_CODE_KEY)
    }

    // Reads a stored value by its type; login data is kept as JSON.
    private inline fun <reified V> readValue(key: String): V? {
        val store = userLoginDataSharedPref
        // When the store yields no preferences, every read returns null rather than throwing.
        val prefs = store.getPreferences() ?: return null
        return when (V::class) {
            // Primitive types use sentinel defaults, so a missing Int key reads as -1 and a
            // missing Boolean as false, not null.
            String::class -> prefs.getString(key, null) as V?
            Int::class -> prefs.getInt(key, -1) as V?
            Boolean::class -> prefs.getBoolean(key, false) as V?
            Float::class -> prefs.getFloat(key, -1.0f) as V?
            Long::class -> prefs.getLong(key, -1L) as V?
            LoginData::class -> {
                val json = prefs.getString(key, null)
                if (json != null) {
                    try {
                        // Malformed JSON is caught and reported as null, the same as an absent
                        // key.
                        store.getGson2().fromJson(json, LoginData::class.java) as V?
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    companion object {
        private const val USER_LOGIN_DATA_KEY = "user_login_data_key"
        private const val USER_PIN_CODE_KEY = "user_pin_code_key"

    }
}
