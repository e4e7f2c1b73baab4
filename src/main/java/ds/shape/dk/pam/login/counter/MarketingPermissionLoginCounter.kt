/*
 * Login counter stored under its own key that counts every finished login, whatever the user or
 * login type.
 */
package ds.shape.dk.pam.login.counter

import com.google.gson.Gson

import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

import app.pincode.EncryptedPreferenceStore

class MarketingPermissionLoginCounter(
    gson: Gson,
    encryptedPreference: EncryptedPreferenceStore
) : LoginCounter(gson, encryptedPreference) {

    companion object {
        const val KEY = "marketing_permission_login_counter"
    }

    override val counterKey = KEY

    /**
     * Always true, so LoginCounterManager.onLoggedIn increments this counter on each login.
     */
    override fun canIncrement(
        username: String,
        loginType: OnWebLoginFinishedListener.LoginType
    ): Boolean = true
}
