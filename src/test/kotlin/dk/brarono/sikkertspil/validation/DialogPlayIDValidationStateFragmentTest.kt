package dk.brarono.sikkertspil.validation

import android.webkit.WebView
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import backend.views
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.PhysicalPlayCardState
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Play ID validation dialog, shown over the play card when the Play ID state of the player's card asks for it. */
@RunWith(RobolectricTestRunner::class)
class DialogPlayIDValidationStateFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** Logs [username] in from signup and waits for the dialog over the play-card tab. */
    private fun logInToTheDialog(username: String): MainActivity =
        launchAndLogIn(username, "${username}1234").also { idleUntil { it.onTheCard() } }

    /** The dialog shows over the play-card tab. */
    private fun MainActivity.onTheCard() =
        dialog() != null && navController.previousBackStackEntry?.destination?.id == R.id.screen_identification

    private fun MainActivity.dialog() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
        .filterIsInstance<DialogPlayIDValidationStateFragment>().singleOrNull()?.dialog?.window?.decorView

    private fun MainActivity.dialogTexts() = texts(dialog()!!).filter { it.isShown }.map { it.text.toString() }

    /**
     * Taps [button] in the dialog, which opens [page] in a web page (the modal one; forgot PIN, for a signed-in player,
     * the full one), and closes that page with its back button: the play card shows again.
     */
    private fun MainActivity.openAndClose(button: Int, page: RetailPageUrl) {
        open(button, page)
        views(window.decorView).single { it.isShown && it.contentDescription?.toString() == getString(R.string.webView_button_back) }.performClick()
        idleUntil { navController.currentDestination?.id == R.id.screen_identification || onTheCard() }
    }

    /** Taps [button] in the dialog, which opens [page] in a web page; returns the page's web view. */
    private fun MainActivity.open(button: Int, page: RetailPageUrl): WebView {
        texts(dialog()!!).single { it.isShown && it.text.toString() == getString(button) }.performClick()
        idleUntil { views(window.decorView).any { it is WebView && it.isShown } }
        val webView = views(window.decorView).filterIsInstance<WebView>().single { it.isShown }
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(page.url, shadowOf(webView).lastLoadedUrl)
        return webView
    }

    @Test
    fun aPinCodeToSetUpShowsTheSetUpDialogWhoseButtonOpensTheSetUpPage() {
        val activity = logInToTheDialog("bent")
        assertTrue(activity.dialogTexts().containsAll(listOf(activity.getString(R.string.setup_pincode_popup_title),
            activity.getString(R.string.setup_pincode_popup_description))))

        activity.openAndClose(R.string.setup_pincode_popup_button_title, RetailPageUrl.UpdateProfileUrl)
    }

    @Test
    fun aBlockedPlayIdShowsTheReactivateDialogWhoseButtonsOpenTheReactivateAndPinCodePages() {
        val activity = logInToTheDialog("carla")
        assertTrue(activity.dialogTexts().containsAll(listOf(activity.getString(R.string.reactivatePlayID_popup_title),
            activity.getString(R.string.reactivatePlayID_popup_description))))

        activity.openAndClose(R.string.reactivatePlayID_popup_button_text, RetailPageUrl.ProfileUrl.ProfileReactivateUrl)
        idleUntil { activity.onTheCard() }
        activity.openAndClose(R.string.forgot_pincode_button_title, RetailPageUrl.ProfileSettingsUrl.PincodeUrl)
    }

    /**
     * Carla reactivates her Play ID on the reactivate page, which returns with playIdRenewed: the app fetches her
     * profile again and then closes the page on her card.
     */
    @Test
    fun aRenewedPlayIdFetchesThePlayerAgainBeforeThePageCloses() {
        val activity = logInToTheDialog("carla")
        val webView = activity.open(R.string.reactivatePlayID_popup_button_text, RetailPageUrl.ProfileUrl.ProfileReactivateUrl)
        val user = { (activity.application as SikkertSpilApp).appModule.userComponent.user!! }
        assertEquals(PhysicalPlayCardState.Blocked, user().physicalPlayCardState)
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl)
        idleUntil { activity.navController.currentDestination?.id == R.id.screen_identification }
        assertEquals(PhysicalPlayCardState.Active, user().physicalPlayCardState)
    }
}
