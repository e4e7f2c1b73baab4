/*
 * Holds one EncryptedSharedPreferences file named preferenceName, and opens the master key and the
 * file only on the first getPreferences call. If opening fails, the plain file of that name is
 * wiped and opening is tried once more. A second failure leaves the store null, and reads and
 * writes through this class then do nothing. putValue maps each supported value type to a typed
 * write and turns LoginData into JSON with a lazily built Gson.
 */
package app.pincode

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import ds.shape.dk.pam.login.LoginData

@Instrumented
class EncryptedPreferenceStore(private val context: Context, private val preferenceName: String) {

    private val gsonLazy = lazy(GsonFactory)
    /**
     * Only createEncryptedPrefs reads this, so the keystore key is fetched or generated on the
     * first preference access, not at construction.
     */
    private val masterKeyLazy = run {
        lazy {
            val builder = MasterKey.Builder(context)
            val keyScheme = MasterKey.KeyScheme.AES256_GCM
            when (keyScheme) {
                MasterKey.KeyScheme.AES256_GCM -> {
                    // setKeyScheme throws if a KeyGenParameterSpec was set before it.
                    builder.setKeyScheme(keyScheme)
                    builder.build()
                }
                else -> throw IllegalArgumentException("Unsupported scheme: $keyScheme")
            }
        }
    }
    /**
     * Lazy caches whatever the block returns, null included, so after both attempts fail the store
     * stays null for the life of this instance. Before the retry, the fallback clears every stored
     * entry and keyset in that file.
     */
    private val encryptedPreferencesLazy = run {
        lazy {
            try {
                createEncryptedPrefs(this)
            } catch (e: Exception) {
                try {
                    // apply updates the shared in-memory copy at once, so the retry's
                    // getSharedPreferences for the same name already sees the file empty.
                    context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().clear()
                        .apply()
                    createEncryptedPrefs(this)
                } catch (e2: Exception) {
                    null
                }
            }
        }
    }

    companion object {
        /**
         * Keys and values each get their own keyset, both stored under fileName and wrapped by the
         * master key in the Android keystore.
         */
        fun createEncryptedPrefs(store: EncryptedPreferenceStore): SharedPreferences {
            val fileName = store.preferenceName
            val masterKey = store.masterKeyLazy.value
            // SIV is deterministic, so a given key name always encrypts to the same stored name
            // and lookups work. GCM values get a fresh nonce on each write.
            val keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
            val valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            val applicationContext = store.context.applicationContext

            return EncryptedSharedPreferences.create(
                applicationContext,
                fileName,
                masterKey,
                keyScheme,
                valueScheme
            )
        }
    }

    private object GsonFactory : () -> Gson {

        override fun invoke() = Gson()

    }


    fun getPreferences(): SharedPreferences? {
        return encryptedPreferencesLazy.value
    }

    fun getGson2(): Gson {
        return gsonLazy.value!!
    }


    /**
     * Writes go through edit(commit = false), which applies them, so they return before reaching
     * disk. A null value or any unlisted type throws, even when the store is null.
     */
    fun putValue(
        value: Any?,
        key: String
    ) {
        when (value) {
            is LoginData -> {
                getPreferences()?.edit(commit = false) {
                    putString(key, GsonInstrumentation.toJson(getGson2(), value))
                }
            }
            is Float -> {
                getPreferences()?.edit(commit = false) {
                    putFloat(key, value)
                }
            }
            is String -> {
                getPreferences()?.edit(commit = false) {
                    putString(key, value)
                }
            }
            is Int -> {
                getPreferences()?.edit(commit = false) {
                    putInt(key, value)
                }
            }
            is Boolean -> {
                getPreferences()?.edit(commit = false) {
                    putBoolean(key, value)
                }
            }
            is Long -> {
                getPreferences()?.edit(commit = false) {
                    putLong(key, value)
                }
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }

    }

    fun removeValue(
        key: String
    ) {
        // Also does nothing when the store is null.
        getPreferences()?.edit()?.remove(key)?.apply()
    }
}
