package dk.brarono.sikkertspil.profile

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import androidx.biometric.BiometricPrompt
import app.pincode.LoginDataStore
import backend.tap
import backend.shownTexts
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.launchApp
import backend.restart
import backend.launchToSignup
import backend.idleUntil
import backend.views
import dk.brarono.cryptokid.view.PincodeView
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginActivity
import ds.shape.dk.pam.login.LoginWebView
import ds.shape.dk.pam.login.ValuePassSingleton
import org.json.JSONArray
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/**
 * Quick login: Anna enrols a PIN from Profile > Appindstillinger, and after a restart of the app logs in with it
 * (or her fingerprint), or is logged in at the start when auto login is on.
 */
@RunWith(RobolectricTestRunner::class)
class QuickLoginTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** The device has a screen lock, which quick login needs, and reports biometrics only where a test says so. */
    @Before
    fun device() {
        AndroidKeyStoreProvider.install()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        biometrics(false)
    }

    private fun biometrics(enrolled: Boolean) =
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(enrolled)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(root: View, text: String) = views(root).first { it is TextView && it.isShown && it.text.toString() == text }

    /** Opens the profile tab and waits for Anna's name on it: she is logged in. */
    private fun profileShowsAnna(activity: MainActivity) {
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        idleUntil { "Anna Holm" in shownTexts(activity.window.decorView) }
    }

    /** The player, not logged in, taps the login button on the profile tab's overlay. */
    private fun logInOnProfile(activity: MainActivity) {
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        val title = activity.getString(R.string.loginOverlay_profile_title)
        idleUntil { title in shownTexts(activity.window.decorView) }
        val overlay = shown(activity.window.decorView, title).parent as View
        views(overlay).single { it is TextView && it.isShown && it.hasOnClickListeners() }.performClick()
        idle()
    }

    /** The login activity [activity] started, created as Android would create it. */
    private fun loginActivity(activity: Activity) =
        Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

    /**
     * Anna logs in on the page the login activity [activity] started loads in its web view; with [typed], the
     * page's script hands the typed username and password to the app (Android.onFormEvent) as she types them.
     */
    private fun webLogin(activity: Activity, typed: Boolean): LoginActivity {
        val login = loginActivity(activity)
        val webView = views(login.window.decorView).filterIsInstance<WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        if (typed) {
            (shadowOf(webView).getJavascriptInterface("Android") as LoginWebView.LoginEventListener).onFormEvent("anna", "anna1234")
        }
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl, mapOf("username" to "anna", "password" to "anna1234"))
        idle()
        return login
    }

    /** Enters [pin] on the PIN pad shown over [activity], once it asks with [prompt]. */
    private fun enterPin(activity: Activity, pin: String, prompt: String = activity.getString(R.string.dk_brarono_cryptokid_login_input_pin)) {
        val asking = { views(activity.window.decorView).filterIsInstance<PincodeView>().firstOrNull { prompt in shownTexts(it) } }
        idleUntil { asking() != null }
        pin.forEach { digit -> tap(asking()!!, digit.toString()) }
    }

    /** The background web view of a login the SDK runs hidden: LoginManager shares it under this key. */
    private fun hiddenLoginWebView() =
        (ValuePassSingleton.getInstance().getValueWithoutRemoving(1286581763) as LoginWebView).getChildAt(0) as WebView

    /**
     * Acts as the login page in the hidden login's web view: the SDK's script fills in the saved login and submits
     * the form, which the page posts to the URL the web view loaded.
     */
    private fun submitHiddenLogin() {
        val webView = hiddenLoginWebView()
        val filled = Regex("""dtUsernamePasswordInput(Username|Password)'\)\[0]\.value = ("(?:[^"\\]|\\.)*")""")
        idleUntil { shadowOf(webView).lastEvaluatedJavascript?.let { filled.containsMatchIn(it) } == true }
        val form = filled.findAll(shadowOf(webView).lastEvaluatedJavascript)
            .associate { it.groupValues[1].lowercase() to JSONArray("[${it.groupValues[2]}]").getString(0) }
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl, form)
    }

    /**
     * At the first start Anna accepts the quick terms and logs in on the signup screen, then turns quick login on in
     * Profile > Appindstillinger: she logs in on the quick-login page and enrols [pin], confirming it.
     */
    private fun enrol(pin: String): MainActivity {
        val activity = launchToSignup()
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
        tap(sheet.requireView(), activity.getString(R.string.quick_terms_button))
        tap(activity.window.decorView, activity.getString(R.string.signup_login))
        webLogin(activity, typed = false)
        profileShowsAnna(activity)
        tap(activity.window.decorView, activity.getString(R.string.profile_tab_appSettings_title))
        tap(activity.window.decorView, activity.getString(R.string.appSettings_label_quickLogin))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        tap(dialog, activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_enable_action))
        val login = webLogin(activity, typed = true)
        // The PIN set-up logs in on the quick-login page.
        assertTrue("quick=true" in shadowOf(views(login.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
        enterPin(login, pin)
        enterPin(login, pin, login.getString(R.string.dk_brarono_cryptokid_login_confirm_pin))
        idleUntil { login.isFinishing }
        return activity
    }

    @Test
    fun aPinEnrolledInTheAppSettingsLogsThePlayerInAfterARestart() {
        enrol("1357")
        val activity = restart()
        logInOnProfile(activity)
        enterPin(activity, "1357")
        submitHiddenLogin()
        profileShowsAnna(activity)
    }

    /** Three wrong PINs lock quick login out: the saved login is cleared and the login page is shown instead. */
    @Test
    fun threeWrongPinsClearTheSavedLoginAndShowTheLoginPage() {
        enrol("1357")
        val activity = restart()
        logInOnProfile(activity)
        enterPin(activity, "0000")
        enterPin(activity, "0000", activity.getString(R.string.dk_brarono_cryptokid_login_error_pin_attempts_left, "2"))
        enterPin(activity, "0000", activity.getString(R.string.dk_brarono_cryptokid_login_error_pin_attempts_left, "1"))

        // The SDK loads the login page again in its background web view and shows it once it has loaded.
        val webView = hiddenLoginWebView()
        idleUntil { shadowOf(webView).reloadInvocations > 0 }
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl)
        idle()
        val login = loginActivity(activity)
        idleUntil { webView.isShown && webView.rootView == login.window.decorView }
        assertFalse(LoginDataStore(activity).hasLoginData())
    }

    @Test
    fun whenTheFingerprintPromptIsCancelledThePinLogsThePlayerIn() {
        biometrics(true)
        enrol("1357")
        val activity = restart()
        logInOnProfile(activity)
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // She taps "Brug pinkode", the prompt's negative button, which the prompt reports as ERROR_NEGATIVE_BUTTON.
        val goToPin = activity.getString(R.string.ds_shape_dk_pam_biometric_go_to_pin)
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, goToPin)
        enterPin(activity, "1357")
        submitHiddenLogin()
        profileShowsAnna(activity)
    }

    /**
     * Auto login, switched on in Appindstillinger, logs Anna in when the app starts next, in a new process (see
     * [restart]): its root runs the auto login once a process, which asks for her PIN and logs her in hidden.
     */
    @Test
    fun withAutoLoginOnTheNextStartLogsThePlayerIn() {
        val first = enrol("1357")
        tap(first.window.decorView, first.getString(R.string.appSettings_label_autoLogin))
        val activity = restart()
        enterPin(activity, "1357")
        submitHiddenLogin()
        profileShowsAnna(activity)
    }
}
