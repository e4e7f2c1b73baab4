package ds.shape.dk.pam.login

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import app.pincode.LoginDataStore
import backend.tap
import backend.shownTexts
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.idleUntil
import backend.launchToSignup
import backend.texts
import backend.views
import dk.brarono.cryptokid.view.PincodeView
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.ProviderResolver
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetConfig
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetListener
import ds.shape.dk.pam.login.quickloginprompt.config.QuickLoginPromptConfig
import ds.shape.dk.pam.ui.marketingpermission.MarketingPermissionBottomSheet
import java.net.CookieHandler
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog

/**
 * The sheets the login SDK shows at the end of a login for a caller that turns them on: the quick-login set-up sheet
 * (the new prompt) and the marketing-permission sheet. The app itself keeps both off.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSheetsTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * What PAM.setup makes once a process, held in the SDK's statics: PAM's instance and the provider resolver that
     * its configuration fetch resolves (one resolve a resolver: a second one would leave the resolver a permit too
     * many, which breaks it once the configuration expires).
     */
    private val singletons = listOf(PAM::class.java.getDeclaredField("instance"), ProviderResolver::class.java.getDeclaredField("INSTANCE"))
        .onEach { it.isAccessible = true }

    /**
     * The app's own, set up by its Application with both sheets off, and the default cookie handler that PAM.setup
     * sets; put back after each test.
     */
    private lateinit var appSingletons: List<Any?>
    private var appCookieHandler: CookieHandler? = null

    /** The device has a screen lock, which the quick-login prompt needs. */
    @Before
    fun device() {
        appSingletons = singletons.map { it.get(null) }
        appCookieHandler = CookieHandler.getDefault()
        AndroidKeyStoreProvider.install()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
    }

    /** The SDK's statics outlive the test (and the process it plays), so the next test gets the app's own setup. */
    @After
    fun appSetup() {
        singletons.zip(appSingletons).forEach { (field, value) -> field.set(null, value) }
        CookieHandler.setDefault(appCookieHandler)
    }

    /**
     * Sets the SDK up as a caller that turns the sheets on: PAM takes these configs only in PAM.setup, which sets it
     * up once a process (a second call does nothing) and has no setter for them, and the app's Application has set
     * it up with its own before the test. So the caller's process start is played: the SDK's singletons are cleared,
     * as a new process has none, and the public PAM.setup is called as the caller's Application would call it, with
     * the app's arguments (read back from the SDK) and the caller's [quickLoginPrompt] and [marketingSheet]. Returns
     * once the configuration it fetches has resolved the provider.
     */
    private fun setUpAsCaller(quickLoginPrompt: QuickLoginPromptConfig, marketingSheet: MarketingPermissionBottomSheetConfig) {
        val app = RuntimeEnvironment.getApplication()
        val appPam = appSingletons[0] as PAM
        singletons.forEach { it.set(null, null) }
        PAM.setup(appPam.apiKey, appPam.appVersionName, appPam.appVersionNumber, PAM.isUsingTestConfiguration(), app,
            PAM.getComplianceHeaderConfig(), PAM.getGeoBlockShowListener(), appPam.callbackURLScheme, quickLoginPrompt,
            marketingSheet)
        idleUntil { ProviderResolver.getCurrentProviderSettings(app).expiryTime!! > System.currentTimeMillis() }
    }

    /** The window of the dialog shown last, once it shows [text]. */
    private fun dialogShowing(text: String): View {
        val window = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        idleUntil { window()?.let { text in shownTexts(it) } == true }
        return window()!!
    }

    /** The controller of the login activity that [logIn] opened. */
    private lateinit var loginController: ActivityController<LoginActivity>

    /**
     * At the first start Anna accepts the quick terms and taps "Log ind" on signup; she logs in on the login page,
     * whose script hands the app her username and password as she types them (Android.onFormEvent). Returns the
     * login activity, which ends the login.
     */
    private fun logIn(): LoginActivity {
        val activity = launchToSignup()
        val terms = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
        tap(terms.requireView(), activity.getString(R.string.quick_terms_button))
        tap(activity.window.decorView, activity.getString(R.string.signup_login))
        loginController = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val login = loginController.get()
        val webView = views(login.window.decorView).filterIsInstance<WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        (shadowOf(webView).getJavascriptInterface("Android") as LoginWebView.LoginEventListener).onFormEvent("anna", "anna1234")
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl, mapOf("username" to "anna", "password" to "anna1234"))
        return login
    }

    /** Enters [pin] on the PIN pad shown over [activity], once it asks with [prompt]. */
    private fun enterPin(activity: Activity, pin: String, prompt: String) {
        val asking = { views(activity.window.decorView).filterIsInstance<PincodeView>().firstOrNull { prompt in shownTexts(it) } }
        idleUntil { asking() != null }
        pin.forEach { digit -> tap(asking()!!, digit.toString()) }
    }

    /**
     * With the new prompt on at the first login, the quick-login sheet follows the login; activating it enrols a PIN,
     * and the login is saved. The SDK counts a password login towards the prompt only on a device with biometrics.
     */
    @Test
    fun theQuickLoginSheetAfterALoginEnrolsAPin() {
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(true)
        setUpAsCaller(QuickLoginPromptConfig.Enabled(intArrayOf(1), true), MarketingPermissionBottomSheetConfig.Disabled)
        val login = logIn()
        val description = login.getString(R.string.ds_shape_dk_pam_enable_quick_login_sheet_login_body,
            login.getString(R.string.ds_shape_dk_pam_enable_quick_login_sheet_biometrics))
        tap(dialogShowing(description), login.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_prompt_action))
        enterPin(login, "1357", login.getString(R.string.dk_brarono_cryptokid_login_input_pin))
        enterPin(login, "1357", login.getString(R.string.dk_brarono_cryptokid_login_confirm_pin))
        idleUntil { login.isFinishing }
        assertTrue(LoginDataStore(login).hasLoginData())
    }

    /**
     * With the marketing sheet on at the first login, Anna, who has said no to notifications, is asked after the
     * login; her yes is stored on the portal and told to the caller's listener, and the login ends.
     */
    @Test
    fun theMarketingSheetAsksAPlayerWithoutPermissionAndKeepsHerYes() {
        backend.backend.user("anna")!!.notificationsEnabled = false
        val heard = mutableListOf<String>()
        val listener = object : MarketingPermissionBottomSheetListener {
            override fun onRejected() { heard += "rejected" }
            override fun onClosed() { heard += "closed" }
            override fun onAgreed() { heard += "agreed" }
            override fun onShown() { heard += "shown" }
            override fun onPushNotificationsDisabled() { heard += "push disabled" }
            override fun onError(error: Throwable) { heard += "error" }
        }
        val content = MarketingPermissionBottomSheet.Content("Nyheder og tilbud", "Må vi skrive til dig?", "Ja tak", "Nej tak")
        setUpAsCaller(QuickLoginPromptConfig.Disabled, MarketingPermissionBottomSheetConfig.Enabled(intArrayOf(1), content, listener))
        val login = logIn()
        tap(dialogShowing("Nyheder og tilbud"), "Ja tak")
        idleUntil { login.isFinishing }
        assertEquals(true, backend.backend.user("anna")!!.notificationsEnabled)
        assertEquals(listOf("shown", "agreed"), heard)
    }

    /** Sets the marketing sheet up for a caller that listens to none of its answers, and logs Anna in to be asked. */
    private fun logInToTheMarketingSheet(): LoginActivity {
        backend.backend.user("anna")!!.notificationsEnabled = false
        val listener = object : MarketingPermissionBottomSheetListener {
            override fun onRejected() = Unit
            override fun onClosed() = Unit
            override fun onAgreed() = Unit
            override fun onShown() = Unit
            override fun onPushNotificationsDisabled() = Unit
            override fun onError(error: Throwable) = Unit
        }
        val content = MarketingPermissionBottomSheet.Content("Nyheder og tilbud", "Må vi skrive til dig?", "Ja tak", "Nej tak")
        setUpAsCaller(QuickLoginPromptConfig.Disabled, MarketingPermissionBottomSheetConfig.Enabled(intArrayOf(1), content, listener))
        return logIn()
    }

    /** Her yes, given as the app goes to the background, is stored and the login still ends once the save is done. */
    @Test
    fun aYesGivenAsTheAppGoesToTheBackgroundEndsTheLogin() {
        val login = logInToTheMarketingSheet()
        val sheet = dialogShowing("Nyheder og tilbud")
        loginController.pause().stop()
        texts(sheet).first { it.text.toString() == "Ja tak" }.performClick()
        idleUntil { login.isFinishing }
        assertEquals(true, backend.backend.user("anna")!!.notificationsEnabled)
    }

    /** A turn of the device while the sheet asks shows the sheet again and doesn't end the login before she answers. */
    @Test
    fun aTurnWhileTheSheetAsksKeepsTheLoginWaiting() {
        val login = logInToTheMarketingSheet()
        dialogShowing("Nyheder og tilbud")
        loginController.recreate()
        dialogShowing("Nyheder og tilbud")
        assertFalse(login.isFinishing)
    }
}
