/*
 * Runs when an account action finishes: it probes biometric support, through BiometricManager on
 * Android 10 and later or FingerprintManagerCompat on older versions, then turns auto-login off
 * when no login data is stored.
 */
package app.identification2

import android.hardware.biometrics.BiometricManager
import android.os.Build
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.pincode.LoginDataStore
import dk.brarono.sikkertspil.identification.IdentificationFragment
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener
import ds.shape.dk.pam.ui.AutoLoginManager
import java.util.concurrent.Executors

class SessionResetListener(private val fragment: IdentificationFragment) :
  OnActionFinishedListener {
  override fun onFinish() {
    val context = fragment.app
    val executor = Executors.newSingleThreadExecutor()
    val loginType = OnWebLoginFinishedListener.LoginType.dsPassword
    val accountStore = AccountKit.getInstance().accountStore
    var promptFragment: FingerprintManagerCompat? = null
    // Exactly one of the two managers is set, chosen by API level, so the later non-null
    // assertions match this branch.
    val biometricManager: BiometricManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      biometricManager = context.getSystemService(BiometricManager::class.java)
    } else {
      promptFragment = FingerprintManagerCompat.from(context)
      biometricManager = null
    }
    // Biometric availability is queried, but the result is not used
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      biometricManager!!.canAuthenticate()
    } else {
      // Enrolled fingerprints are checked only when fingerprint hardware is present.
      if (promptFragment!!.isHardwareDetected()) {
        promptFragment.hasEnrolledFingerprints()
      }
    }
    val loginDataStore = LoginDataStore(context)
    val hasLoginData = loginDataStore.hasLoginData()
    // Auto-login is left as it is when LoginDataStore already holds login data; it is disabled
    // only when none is saved.
    if (!hasLoginData) {
      val context = fragment.app
      val manager = AutoLoginManager(context)
      manager.disableAutoLogin()
    }
  }
}
