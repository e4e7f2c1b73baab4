/*
 * Login counter that counts only password logins on devices ready for a quick login, meaning a
 * secure lock screen and biometrics able to authenticate.
 */
package ds.shape.dk.pam.login.counter

import android.app.KeyguardManager

import androidx.biometric.BiometricManager

import com.google.gson.Gson

import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

import app.pincode.EncryptedPreferenceStore

class QuickLoginPromptLoginCounter(
    gson: Gson,
    encryptedPreference: EncryptedPreferenceStore,
    private val keyguardManager: KeyguardManager,
    private val biometricManager: BiometricManager
) : LoginCounter(gson, encryptedPreference) {

    companion object {
        const val KEY = "ds_username_login_count"
    }

    override val counterKey: String = KEY

    private fun isPasswordLoginType(type: OnWebLoginFinishedListener.LoginType): Boolean {
        return type == OnWebLoginFinishedListener.LoginType.dsPassword
    }

    /**
     * All three must hold: the type is dsPassword, the keyguard is secure, and canAuthenticate
     * reports BIOMETRIC_SUCCESS. Otherwise the count stays unchanged, including any record for
     * another user.
     */
    override fun canIncrement(
        username: String,
        loginType: OnWebLoginFinishedListener.LoginType
    ) = isPasswordLoginType(loginType) &&
            keyguardManager.isKeyguardSecure &&
            biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
}
