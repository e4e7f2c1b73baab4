package app.pincode

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import ds.shape.dk.pam.login.LoginData

@Instrumented
class EncryptedPreferenceStore(private val context: Context, private val preferenceName: String) {

    private val gsonLazy = lazy(GsonFactory)
    private val masterKeyLazy = run {
        lazy {
            val builder = b2.b_2.b_3(context)
            val keyScheme = b2.b_2.c_2.AES256_GCM
            // keyScheme is fixed just above, so the else branch never runs.
            when (keyScheme) {
                b2.b_2.c_2.AES256_GCM -> {
                    if (Build.VERSION.SDK_INT >= 23 && builder.b != null) {
                        throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
                    }
                    builder.c = keyScheme
                    builder.a()
                }
                else -> throw IllegalArgumentException("Unsupported scheme: $keyScheme")
            }
        }
    }
    private val encryptedPreferencesLazy = run {
        lazy {
            try {
                createEncryptedPrefs(this)
            } catch (e: Exception) {
                // On the first failure, the plain file with this name is cleared and creation is
                // retried once. Any earlier contents are lost.
                try {
                    context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().clear()
                        .apply()
                    createEncryptedPrefs(this)
                } catch (e2: Exception) {
                    // A second failure leaves the value null. getPreferences then returns null and
                    // every caller in this class skips the operation.
                    null
                }
            }
        }
    }

    companion object {
        /**
         * Keys and values each get their own keyset alias and template. Both keysets are stored
         * under fileName and use the master key alias in their keystore URI.
         */
        fun createEncryptedPrefs(store: EncryptedPreferenceStore): b2.a_2 {
            val fileName = store.preferenceName
            val masterKey = store.masterKeyLazy.value
            val keyScheme = b2.a_2.d_2.AES256_SIV
            val valueScheme = b2.a_2.e_2.AES256_GCM
            val masterKeyAlias = masterKey.a

            // Reading the field makes sure its class is initialised.
            j9.b_2.a
            g9.p_2.f(j9.a_2(), true)
            g9.p_2.g(j9.c_2())
            h9.a_2.a()
            val applicationContext = store.context.applicationContext

            val keyKeysetAlias = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
            val valueKeysetAlias = "__androidx_security_crypto_encrypted_prefs_value_keyset__"

            val keyManagerBuilder = k9.a_2.a_3()
            keyManagerBuilder.e = keyScheme.keyTemplate
            keyManagerBuilder.d(applicationContext, keyKeysetAlias, fileName)
            val keyUri = "android-keystore://" + masterKeyAlias
            // The prefix was just prepended, so this check always passes. The same holds for
            // valueUri below.
            if (!keyUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            keyManagerBuilder.c = keyUri
            // c() only runs when a key URI is set, and here one always is.
            val keyManager = synchronized(keyManagerBuilder) {
                if (keyManagerBuilder.c != null) {
                    keyManagerBuilder.d = keyManagerBuilder.c()
                }
                keyManagerBuilder.f = keyManagerBuilder.b()
                k9.a_2(keyManagerBuilder)
            }
            val keysetHandle = keyManager.a()

            val valueManagerBuilder = k9.a_2.a_3()
            valueManagerBuilder.e = valueScheme.keyTemplate
            valueManagerBuilder.d(applicationContext, valueKeysetAlias, fileName)
            val valueUri = "android-keystore://" + masterKeyAlias
            if (!valueUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            valueManagerBuilder.c = valueUri
            val valueKeysetHandle = valueManagerBuilder.a().a()

            val aead = keysetHandle.a(g9.c_2::class.java)

            val value = valueKeysetHandle.a(g9.a_2::class.java)


            return b2.a_2(
                fileName,
                applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE),
                value,
                aead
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
        // The lazy always yields a new Gson, so this never throws.
        return gsonLazy.value!!
    }


    /**
     * Only LoginData (stored as JSON), Float, String, Int, Boolean and Long are accepted. Any
     * other type throws UnsupportedOperationException. Writes use apply, so they reach disk
     * asynchronously.
     */
    fun putValue(
        value: Any,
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
        // Does nothing when the preferences are unavailable.
        getPreferences()?.edit()?.remove(key)?.apply()
    }
}
