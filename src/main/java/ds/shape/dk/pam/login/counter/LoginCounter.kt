/*
 * Keeps a per-user login count as JSON in encrypted preferences, under a key that each subclass
 * supplies, and lets subclasses decide which logins count. increment first clears the stored
 * record when it belongs to another username. It then reads the current count and saves it plus
 * one, so after an increment the record names the user last counted. Reads go through
 * getUsernameLoginCountOrNull, which treats missing preferences, a missing value and malformed
 * JSON as no record, so the count falls back to DEFAULT_COUNT.
 */
package ds.shape.dk.pam.login.counter

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener
import ds.shape.dk.pam.login.LoginData

import app.pincode.EncryptedPreferenceStore

import kotlin.reflect.KClass

abstract class LoginCounter(
    private val gson: Gson,
    private val encryptedPreference: EncryptedPreferenceStore
) {

    companion object {
        const val DEFAULT_COUNT = 0
    }

    /**
     * Subclass rule for whether a finished login of this type should be counted for this user.
     */
    abstract fun canIncrement(
        username: String,
        loginType: OnWebLoginFinishedListener.LoginType
    ): Boolean

    abstract val counterKey: String

    /**
     * Returns null when preferences are unavailable, nothing is stored, or the JSON does not
     * parse; Gson returns null for a null string.
     */
    private fun getUsernameLoginCountOrNull(): UsernameLoginCount? {
        val counterKey = counterKey
        val preferences = encryptedPreference.getPreferences()
        // Reads the stored value according to the requested value type
        val valueType: KClass<*> = String::class
        val usernameLoginCountJson: String? = if (preferences != null) {
            when (valueType) {
                String::class -> preferences.getString(counterKey, null)
                Int::class -> preferences.getInt(counterKey, -1) as String?
                Boolean::class -> preferences.getBoolean(counterKey, false) as String?
                Float::class -> preferences.getFloat(counterKey, -1.0F) as String?
                Long::class -> preferences.getLong(counterKey, -1L) as String?
                LoginData::class -> {
                    val loginDataJson = preferences.getString(counterKey, null)
                    val loginData: LoginData? = if (loginDataJson != null) {
                        try {
                            encryptedPreference.getGson2().fromJson(loginDataJson, LoginData::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    loginData as String?
                }
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
        } else {
            null
        }

        return try {
            gson.fromJson(usernameLoginCountJson, UsernameLoginCount::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun resetIfNeeded(username: String) {
        val userLoginCount = getUsernameLoginCountOrNull()
        // Example: with {alice, 3} stored, increment("bob") clears it, so bob starts from 0 and is
        // saved as 1.
        if (userLoginCount != null && userLoginCount.username != username) {
            clear()
        }
    }

    private fun saveUsernameLoginCount(
        username: String,
        loginCount: Int
    ) {
        val counterKey = counterKey
        encryptedPreference.putValue(
            gson.toJson(
                UsernameLoginCount(
                    username = username,
                    numberOfLogins = loginCount
                )
            ), counterKey
        )
    }

    fun clear() {
        encryptedPreference.removeValue(counterKey)
    }

    fun getCurrentCount(): Int =
        getUsernameLoginCountOrNull()?.numberOfLogins ?: DEFAULT_COUNT

    fun increment(username: String) {
        resetIfNeeded(username)
        saveUsernameLoginCount(
            username = username,
            loginCount = getCurrentCount() + 1
        )
    }

    fun isCurrentCountIn(numberOfLogins: IntArray): Boolean {
        val currentCount = getCurrentCount()
        // Example: a count of 2 with [1, 3] gives false; with [2, 5] it gives true.
        return numberOfLogins.indexOfFirst { it == currentCount } >= 0
    }
}
