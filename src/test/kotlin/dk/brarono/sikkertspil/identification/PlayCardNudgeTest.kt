package dk.brarono.sikkertspil.identification

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.nudge.NudgeComponent
import backend.tap
import backend.shownTexts
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.endProcess
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.texts
import backend.views
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.SikkertSpilApp
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The play-card tab of a logged-in player: the wager-limit nudge and the row that adds the card to MobilePay. */
@RunWith(RobolectricTestRunner::class)
class PlayCardNudgeTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * Anna has set no wager limit: the play-card tab nudges her to set one at her first login. When the app starts
     * again, with her card kept, she logs in on the profile tab and is not nudged again.
     */
    @Test
    fun theWagerLimitNudgeIsShownOnce() {
        val first = launchAndLogIn("anna", "anna1234")
        val nudge = first.getString(R.string.nudge_wagerLimit_title)
        idleUntil { nudge in shownTexts(first.window.decorView) }

        endProcess()
        RuntimeEnvironment.getApplication().onCreate()
        val next = launchApp()
        next.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        idleUntil { next.getString(R.string.loginOverlay_profile_title) in shownTexts(next.window.decorView) }
        val title = texts(next.window.decorView).first { it.isShown && it.text.toString() == next.getString(R.string.loginOverlay_profile_title) }
        texts(title.parent as View).single { it.isShown && it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(next).nextStartedActivity).setup().get()
        val webView = views(login.window.decorView).filterIsInstance<WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl, mapOf("username" to "anna", "password" to "anna1234"))
        idleUntil { "Anna Holm" in shownTexts(next.window.decorView) }

        next.binding.bottomNavigation.selectedItemId = R.id.screen_identification
        // Seen before, the nudge is put away as the tab shows her card, and stays away.
        val nudges = (RuntimeEnvironment.getApplication() as SikkertSpilApp).appModule.nudgeComponent
        idleUntil { nudges.state == NudgeComponent.NudgeState.DismissedState }
        assertFalse(nudge in shownTexts(next.window.decorView))
    }

    /** With MobilePay on the phone, "Tilføj til MobilePay" opens its add-loyalty-card page with Anna's card. */
    @Test
    fun addToMobilePayOpensMobilePayWithTheCard() {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val mobilePay = ComponentName("dk.danskebank.mobilepay", "dk.danskebank.mobilepay.Main")
        packageManager.addActivityIfNotPresent(mobilePay)
        packageManager.addIntentFilterForActivity(mobilePay, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val activity = launchAndLogIn("anna", "anna1234")

        val label = activity.getString(R.string.nudge_addToMobilePay_title)
        tap(activity.window.decorView, label)
        // The card's barcode, as the card shows it: her play card number behind the barcode prefix 8006.
        val barcode = "8006" + backend.backend.user("anna")!!.playCard!!.number
        assertEquals("mobilepay://settings/wallet/loyalty/add?number=$barcode&id=36", shadowOf(activity).nextStartedActivity.dataString)
    }
}
