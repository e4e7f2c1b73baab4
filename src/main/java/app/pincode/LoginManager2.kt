/*
 * Runs a PIN and biometric login flow on a calling thread that blocks on a semaphore while the
 * prompt work is posted through MainThreadExecutor. promptPin posts a LoginTask, waits for a
 * permit, then reads the shared fields pinResult and pendingError, which the task's callbacks set
 * before releasing. enrollPin asks for a PIN twice and stores the login and PIN only when they
 * match. login compares an entered or biometrically retrieved PIN with the stored one, counting
 * failures in a separate preferences file and clearing credentials after three. A semaphore that
 * already has free permits would let promptPin return before the task reports.
 */
package app.pincode

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import java.io.Serializable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ExecutionException
import java.util.concurrent.Semaphore

/**
 * T is the type of the saved login; login casts the stored LoginData to it without a check.
 */
class LoginManager2<T: Serializable>(@JvmField val pinSource: PinSource?, biometricRequested: Boolean, val listener: LoginListener?, val context: Context){
    val dataStore = LoginDataStore(context)
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Written by the task callbacks and read by promptPin after acquiring the permit; a semaphore
     * release happens-before the matching acquire, so the write is visible to the reader.
     */
    @JvmField var pinResult: String? = null
    @JvmField var pendingError: Exception? = null
    /**
     * True only when biometrics were requested and the device reports it can authenticate; login
     * sets it to false after a biometric cancel.
     */
    var biometricEnabled: Boolean
    var loginType :OnWebLoginFinishedListener.LoginType = OnWebLoginFinishedListener.LoginType.pincode
    /**
     * Told about quick-login availability when a PIN is enrolled or credentials are cleared.
     */
    val accountStore: AccountStore = AccountKit.getInstance().accountStore



    init {
        val biometricManager: BiometricManager?
        val fingerprintHelper: FingerprintManagerCompat?
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            biometricManager = context.getSystemService(BiometricManager::class.java)
            fingerprintHelper = null
        }else{
            fingerprintHelper = FingerprintManagerCompat.from(context)
            biometricManager = null
        }

        // On API 29 and later the platform BiometricManager answers directly; below that, the
        // fingerprint checks are mapped onto the same result codes so one comparison decides. For
        // example, hardware that is present with no fingerprints enrolled gives
        // BIOMETRIC_ERROR_NONE_ENROLLED, so biometricEnabled is false even if biometrics were
        // requested.
        biometricEnabled = biometricRequested && (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    biometricManager!!.canAuthenticate()
                } else if (!fingerprintHelper!!.isHardwareDetected()) {
                    BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                } else if (!fingerprintHelper.hasEnrolledFingerprints()) {
                    BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                } else {
                    BiometricManager.BIOMETRIC_SUCCESS
                }) == BiometricManager.BIOMETRIC_SUCCESS
    }


    /**
     * Blocks the calling thread on the semaphore until a LoginTask callback or a failure in
     * LoginTask releases it.
     */
    fun promptPin(message: String, lookup: Boolean, biometric: Boolean, semaphore: Semaphore): String? {

        MainThreadExecutor().execute(LoginTask(biometric, semaphore, lookup, message))
        semaphore.acquire()

        // An error takes precedence over any PIN, and the field that was read is reset to null so
        // it does not carry into the next prompt.
        val error = pendingError
        if(error == null) {
            val result = pinResult
            pinResult = null
            return result
        }else{
            pendingError = null
            // The three flow exceptions pass through unchanged so login can tell them apart;
            // anything else is wrapped in LoginException.
            if(error is PinUnavailableException){
                throw error
            }
            if(error is BiometricErrorException){
                throw error
            }
            if(error is BiometricCanceledException){
                throw error
            }
            throw LoginException(error)
        }
    }

    fun hasSavedLogin(): Boolean = dataStore.hasLoginData()

    fun enrollPin(login: T, semaphore: Semaphore) {

        val pin = promptPin(context.getString(R.string.dk_brarono_cryptokid_login_input_pin),false, false, semaphore)
        val confirm = promptPin(context.getString(R.string.dk_brarono_cryptokid_login_confirm_pin), true, false, semaphore)


        // On a match, the login and PIN are saved before quick login is reported as enabled. On a
        // mismatch, an error is shown and enrollment recurses, asking for both PINs again.
        if(pin == confirm){
            dataStore.setLoginData(login)
            dataStore.setPinCode(pin)
            accountStore.onQuickLoginOptionStateChanged(true)
            cancelPin()
        }else{
            val message = context.getString(R.string.dk_brarono_cryptokid_login_confirm_pin_mismatch)
            MainThreadExecutor().execute {
                pinSource?.showError(message)
            }
            enrollPin(login, semaphore)
        }
    }

    /**
     * A cancelled biometric prompt makes login retry with biometrics off. Any other exception,
     * including a wrong PIN or a missing stored PIN, counts as a failed attempt.
     */
    fun login(semaphore: Semaphore): T {
        try {
            val pin = promptPin(context.getString(R.string.dk_brarono_cryptokid_login_input_pin),false,  biometricEnabled, semaphore)

            val expected = dataStore.getPinCode()
            // With no stored PIN, every attempt fails and is counted.
            if(TextUtils.isEmpty(expected)){
                throw Exception()
            }
            if(pin == expected) {
                val login = dataStore.getLoginData()
                // A success resets the failure counter.
                saveFailedAttempts(0)
                cancelPin()
                @Suppress("UNCHECKED_CAST")
                return login as T
            }else{
                throw Exception()
            }
        }catch (e: PinUnavailableException){
            throw e
        }catch (e: BiometricErrorException){
            throw e
        }catch (e: BiometricCanceledException){
            biometricEnabled = false
            return login(semaphore)
        } catch (e: Exception) {
            val prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE)
            // With maxAttempts 3, the first failure stores 1 and shows 2 attempts left, and the
            // second stores 2 and shows 1 left. The third reaches 3, resets the counter, clears
            // credentials and throws LockedOutException.
            val attempts = prefs.getInt("LOGIN_FAILED_ATTEMPTS", 0) + 1
            val maxAttempts = 3
            if (attempts >= maxAttempts) {
                saveFailedAttempts(0)
                clearCredentials()
                cancelPin()
                throw LockedOutException()
            } else {

                saveFailedAttempts(attempts)
                val message = context.getString(R.string.dk_brarono_cryptokid_login_error_pin_attempts_left, (maxAttempts - attempts).toString())
                MainThreadExecutor().execute {
                    pinSource?.showError(message)
                }
                // Retries recurse, so each failure adds a stack frame until success or lockout.
                return login(semaphore)
            }

        }
    }

    fun saveFailedAttempts(int: Int) {
        val prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE)
        // commit writes synchronously, so the count is persisted before login continues.
        prefs.edit().putInt("LOGIN_FAILED_ATTEMPTS", int).commit()
    }

    fun clearCredentials() {
        dataStore.clear()
        accountStore.onQuickLoginOptionStateChanged(false)
    }

    fun cancelPin() {
        MainThreadExecutor().execute {
            pinSource?.cancel()
        }
    }

    /**
     * Posted by promptPin through MainThreadExecutor, it starts the biometric prompt, the PIN
     * lookup, or both. Each outcome is reported by setting pinResult or pendingError and releasing
     * the semaphore.
     */
    inner class LoginTask(private val biometric: Boolean, private val semaphore: Semaphore, private val lookup: Boolean, private val message: String): Runnable{
        inner class PinLookupCallback: PinSource.PinCallback{
            override fun onPin(pin: String) {
                pinResult = pin
                semaphore.release()
            }

            override fun onUnavailable() {
                // Reported as PinUnavailableException, which promptPin and login rethrow
                // unchanged.
                pendingError = PinUnavailableException()
                semaphore.release()
            }
        }

        inner class BiometricAuthCallback : BiometricPrompt.AuthenticationCallback() {
            // Set once an error result has been reported
            private var finished = false

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                synchronized(this) {
                    if (!finished) {
                        // The negative button and lockout are both treated as a cancel, which
                        // makes login retry without biometrics. Any other error becomes
                        // BiometricErrorException and ends the login.
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            pendingError = BiometricCanceledException()
                        }else
                            if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                            pendingError = BiometricCanceledException()
                        }else{
                            pendingError = BiometricErrorException()
                        }
                        semaphore.release()
                        // Once set, by this error or by a success, further error callbacks do
                        // nothing.
                        finished = true
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                synchronized(this) {
                    // A successful biometric match yields the stored PIN itself, so login's
                    // comparison with the stored PIN passes.
                    loginType = OnWebLoginFinishedListener.LoginType.biometric
                    try {
                        pinResult = dataStore.getPinCode()
                    }catch (e: Exception){
                        pendingError = e
                    }
                    semaphore.release()
                    finished = true
                }
            }
        }

        override fun run() {
            try {
                listener?.setShowFingerprint(biometric)
                if (biometric) {
                    // Context.getMainExecutor exists only from API 28; earlier versions wrap a
                    // Handler on the main looper.
                    val executor: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        context.mainExecutor
                    } else {
                        // Runs tasks on the main thread.
                        val handler = Handler(context.mainLooper)
                        Executor { command -> handler.post(command) }
                    }

                    val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
                    val info = promptInfoBuilder
                        .setTitle(context.getString(R.string.ds_shape_dk_pam_biometric_header))
                        .setConfirmationRequired(false)
                        .setDeviceCredentialAllowed(false)
                        .setNegativeButtonText(context.getString(R.string.ds_shape_dk_pam_biometric_go_to_pin))
                        .build()

                    // The context must be a FragmentActivity, otherwise the cast throws and the
                    // catch below stores the exception as pendingError.
                    val prompt = BiometricPrompt((context as FragmentActivity), executor, BiometricAuthCallback())

                    prompt.authenticate(info)
                }
                if(lookup){
                    pinSource!!.requestPin(message, PinLookupCallback())
                }
            }catch (e: Exception){
                // Any failure still releases the semaphore, so promptPin does not block forever.
                pendingError = e
                semaphore.release()
            }
        }
    }


    /**
     * These types let promptPin and login route outcomes: an unavailable PIN and biometric errors
     * propagate, a biometric cancel falls back to PIN, and LockedOutException follows the third
     * failure.
     */
    class PinUnavailableException: Exception()
    class BiometricErrorException: Exception()
    class BiometricCanceledException: Exception()
    class LoginException(e: Exception): Exception(e)
    class LockedOutException(): Exception()

    interface ResultCallback<T> {
        fun consume(t: T?, error: ExecutionException?)
    }
    interface ErrorCallback {
        fun perform(error: ExecutionException)
    }
}
