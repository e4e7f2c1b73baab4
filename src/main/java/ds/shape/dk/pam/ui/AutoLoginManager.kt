/*
 * Stores two auto-login flags, advertised and enabled, as booleans in the private "Login"
 * preferences; both read as false until written. The dialogs read the advertised flag to decide
 * whether to show and set it on any tap. observeAdvertised lets callers wait for that write, and
 * toggleAutoLogin flips the enabled flag.
 */
package ds.shape.dk.pam.ui

import android.content.Context
import android.content.SharedPreferences

val KEY_AUTO_LOGIN_ADVERTISED = "key_auto_login_advertised"
private val KEY_AUTO_LOGIN_ENABLED = "key_auto_login_enabled"

class AutoLoginManager(val context: Context) {

    interface OnAdvertisedRegistered {
        fun onRegistered()
    }

    companion object {
        /** Holds each waiting listener, which the preferences hold only weakly, until it fires. */
        private val advertisedListeners = mutableSetOf<SharedPreferences.OnSharedPreferenceChangeListener>()
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so the reads below
     * see the change immediately.
     */
    fun advertisedAutoLogin() = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
        .putBoolean(KEY_AUTO_LOGIN_ADVERTISED, true).apply()

    fun disableAutoLogin() = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
        .putBoolean(KEY_AUTO_LOGIN_ENABLED, false).apply()

    fun enableAutoLogin() = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
        .putBoolean(KEY_AUTO_LOGIN_ENABLED, true).apply()

    fun hasAdvertisedAutoLogin() = context.getSharedPreferences("Login", Context.MODE_PRIVATE)
        .getBoolean(KEY_AUTO_LOGIN_ADVERTISED, false)

    fun isAutoLoginEnabled() =
        context.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean(KEY_AUTO_LOGIN_ENABLED, false)

    /**
     * When the flag is already set, the callback runs synchronously. Otherwise it runs once, on
     * the first change reported for the advertised key, and the listener then unregisters itself
     * and drops out of the set.
     */
    fun observeAdvertised(onAdvertisedRegistered: OnAdvertisedRegistered) {
        if (hasAdvertisedAutoLogin()) {
            onAdvertisedRegistered.onRegistered()
        } else {
            val listener = object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
                    if (key == KEY_AUTO_LOGIN_ADVERTISED) {
                        prefs?.unregisterOnSharedPreferenceChangeListener(this)
                        advertisedListeners.remove(this)
                        onAdvertisedRegistered.onRegistered()
                    }
                }
            }
            advertisedListeners.add(listener)
            context.getSharedPreferences("Login", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener)
        }
    }

    fun toggleAutoLogin(): Boolean {
        if (isAutoLoginEnabled()) disableAutoLogin() else enableAutoLogin()
        // Re-reading returns the new state: for example, false becomes true after enableAutoLogin.
        return isAutoLoginEnabled()
    }
}
