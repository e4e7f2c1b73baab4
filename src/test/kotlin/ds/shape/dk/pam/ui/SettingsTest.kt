package ds.shape.dk.pam.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.user.WebLoginFinishedAdapter
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.texts
import backend.views
import dk.brarono.sikkertspil.SikkertSpilApp
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.PushSettingsProfileAction
import ds.shape.dk.pam.actions.SettingsProfileAction
import ds.shape.dk.pam.actions.listeners.OnOptionChanged
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator
import ds.shape.dk.pam.actions.listeners.PushOptionsListUpdater
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel.DialogFlow
import ds.shape.dk.pam.ui.tabbedactivity.AppSettingsItem
import ds.shape.dk.pam.ui.tabbedactivity.AppSettingsItemTag
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The login SDK's settings, push settings and notification consent, opened by its actions as a caller opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** What the settings screen told its notification-flow listener. */
    private val flow = mutableListOf<DialogFlow>()

    /** Creates the activity [caller] started last, as the system does. */
    private fun start(caller: Activity): ActivityController<out AppCompatActivity> {
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java), intent).setup()
    }

    private fun logIn() = launchAndLogIn("anna", "anna1234")

    /**
     * Anna opens the settings on [tab] with the login options and, as a caller following the notification flow, its
     * listener.
     */
    private fun openSettings(main: Activity, tab: Int = 0): AppCompatActivity {
        val login = WebLoginFinishedAdapter((RuntimeEnvironment.getApplication() as SikkertSpilApp).appModule.userComponent.loginCallback)
        SettingsProfileAction.Builder(main, login) { false }
            .setAppSettingsOptions(arrayListOf(
                AppSettingsItem(null, R.drawable.ds_shape_dk_pam_ic_login_pincode, R.string.ds_shape_dk_pam_login_type_pincode, null, AppSettingsItemTag.PIN_CODE),
                AppSettingsItem(null, R.drawable.ds_shape_dk_pam_ic_login_background, R.string.ds_shape_dk_pam_activate_auto_login, null, AppSettingsItemTag.AUTO_LOGIN)))
            .setNotificationFlowListener { flow += it }
            .setPreselectedTabIndex(tab)
            .build().execute()
        return start(main).also { settingsController = it }.get()
    }

    /** The controller of the settings [openSettings] opened last. */
    private lateinit var settingsController: ActivityController<out AppCompatActivity>

    private fun shown(activity: Activity, text: String) =
        texts(activity.window.decorView).first { it.isShown && it.text.toString() == text }

    private fun click(view: View) = (if (view.hasOnClickListeners()) view else view.parent as View).performClick()

    /**
     * The settings open on the profile tab the caller chose, beside the login options; the email row opens the
     * profile's email page, and saving there shows the new email.
     */
    @Test
    fun theSettingsShowTheLoginOptionsAndChangeTheEmail() {
        val settings = openSettings(logIn(), 1)
        assertEquals("Indstillinger", settings.supportActionBar!!.title)
        assertEquals(1, settings.findViewById<ViewPager>(R.id.view_pager).currentItem)
        shown(settings, "pinkode")
        shown(settings, "Automatisk login")
        idleUntil { texts(settings.window.decorView).any { it.text.toString() == "anna@mail.example" } }

        click(shown(settings, "E-mail"))
        val page = start(settings)
        val webView = views(page.get().window.decorView).filterIsInstance<WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url.endsWith("#/email"))
        StandInBrowser.load(webView, url)
        assertEquals(View.VISIBLE, webView.visibility)
        StandInBrowser.load(webView, url, mapOf("email" to "anna.holm@mail.example"))
        assertTrue(page.get().isFinishing)
        page.pause().stop().destroy()

        idleUntil { texts(settings.window.decorView).any { it.text.toString() == "anna.holm@mail.example" } }
        assertEquals("anna.holm@mail.example", backend.backend.user("anna")!!.email)
        assertEquals(listOf(DialogFlow.SETTINGS_SCREEN_CHANGE_EMAIL_OPEN, DialogFlow.SETTINGS_SCREEN_CHANGE_EMAIL_CLOSE),
            flow.filter { it.name.startsWith("SETTINGS_SCREEN_CHANGE") })
    }

    /** The push options the communicator gives, and a toggle, which the communicator takes. */
    @Test
    fun pushSettingsShowTheCommunicatorsOptionsAndPassItAToggle() {
        val main = launchApp()
        val toggled = mutableListOf<Pair<Int, Boolean>>()
        val action = PushSettingsProfileAction.Builder(main).build()
        action.setPushOptionsCommunicator(object : PushOptionsCommunicator {
            override fun updateList(listUpdater: PushOptionsListUpdater) =
                listUpdater.listUpdater(listOf(GeneralSetting.Header(PamText.Raw("Nyheder"), 1), GeneralSetting.Option(PamText.Raw("Gevinster"), 2, false)))

            override fun onGeneralSettingOptionActivated(context: Context, setting: GeneralSetting, enabled: Boolean, optionListener: OnOptionChanged) {
                toggled += setting.id to enabled
                optionListener.onSuccess()
            }
        })
        action.execute()
        val settings = start(main).get()
        assertEquals("Notifikationer", settings.supportActionBar!!.title)
        shown(settings, "Nyheder")

        click(shown(settings, "Gevinster"))
        idleUntil { views(settings.window.decorView).filterIsInstance<SwitchCompat>().single().isChecked }
        assertEquals(listOf(2 to true), toggled)
    }

    /**
     * The consent dialog Anna, never asked, gets on opening the settings: its first screen's button leads to the
     * consent. The consent tests each run in a Robolectric sandbox of their own (an otherwise unused package
     * instrumented), where the login SDK starts anew: it is set up once a sandbox, while each test starts with empty
     * preferences, where the SDK keeps the consent feature flag of the configuration it fetches at its start.
     */
    private fun openConsent(main: Activity): Pair<AppCompatActivity, View> {
        val settings = openSettings(main)
        val dialog = consentAsked(settings)
        click(shownIn(dialog, "Ja tak")!!)
        idleUntil { shownIn(dialog, "Er du sikker?") != null }
        return settings to dialog
    }

    /** The consent dialog's view, once [settings] shows its first screen. */
    private fun consentAsked(settings: AppCompatActivity): View {
        idleUntil { settings.supportFragmentManager.findFragmentByTag("NotificationConsentDialog")?.view != null }
        val dialog = (settings.supportFragmentManager.findFragmentByTag("NotificationConsentDialog") as DialogFragment).requireView()
        idleUntil { shownIn(dialog, "Notifikationer") != null }
        return dialog
    }

    private fun shownIn(view: View, text: String) = texts(view).firstOrNull { it.isShown && it.text.toString() == text }

    private fun dialogShown(settings: AppCompatActivity) =
        (settings.supportFragmentManager.findFragmentByTag("NotificationConsentDialog") as DialogFragment?)?.dialog?.isShowing == true

    @Test
    @Config(instrumentedPackages = ["consenttest.accept"])
    fun acceptingTheConsentEnablesTheNotifications() {
        val (settings, dialog) = openConsent(logIn())
        click(shownIn(dialog, "Ja tak")!!)
        idleUntil { !dialogShown(settings) }

        assertEquals(true, backend.backend.user("anna")!!.notificationsEnabled)
        assertTrue(flow.containsAll(listOf(DialogFlow.CONSENT_SCREEN_ACCEPT_BUTTON, DialogFlow.FINISHED, DialogFlow.SETTINGS_SCREEN_CONSENT_ENABLED)))
        settings.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        idleUntil { views(settings.window.decorView).filterIsInstance<SwitchCompat>().any { it.isShown && it.isChecked } }
    }

    /**
     * While the permissions service fails, an answer shows the error screen and changes nothing; asked again on the
     * settings' next opening, a no shows the rejection screen, whose settings button opens the consent tab.
     */
    @Test
    @Config(instrumentedPackages = ["consenttest.reject"])
    fun aFailedAnswerShowsTheErrorScreenAndANoTheRejection() {
        val main = logIn()
        val (failed, error) = openConsent(main)
        backend.backend.permissionsDown = true
        click(shownIn(error, "Ja tak")!!)
        idleUntil { shownIn(error, "Ingen forbindelse") != null }
        click(shownIn(error, "OK")!!)
        idleUntil { !dialogShown(failed) }
        assertNull(backend.backend.user("anna")!!.notificationsEnabled)

        backend.backend.permissionsDown = false
        val (settings, dialog) = openConsent(main)
        click(shownIn(dialog, "Nej")!!)
        idleUntil { shownIn(dialog, "Notifikationer er slået fra") != null }
        assertEquals(false, backend.backend.user("anna")!!.notificationsEnabled)

        click(shownIn(dialog, "Indstillinger")!!)
        idleUntil { !dialogShown(settings) }
        assertEquals(2, settings.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTrue(flow.contains(DialogFlow.REJECT_SCREEN_SETTINGS_BUTTON))
    }

    /** A turn of the device while the consent asks recreates the settings, which ask again. */
    @Test
    @Config(instrumentedPackages = ["consenttest.turn"])
    fun theConsentAsksAgainAfterATurn() {
        openConsent(logIn())
        settingsController.recreate()
        consentAsked(settingsController.get())
    }
}
