/*
 * Tests the play-card tab from three starting points: a guest without a card, a card written
 * straight into storage with a token from a direct form post, and a full login through
 * launchAndLogIn. openTab selects the tab, then pumps the main looper with real sleeps in between,
 * so work done off the main thread can post back. Assertions read the nav controller's destination
 * and the texts of shown views, with the card number in groups of four.
 */
package dk.brarono.sikkertspil.identification

import android.os.Looper
import androidkeystore.AndroidKeyStoreProvider
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.onboarding.view.PlayCardUserInfo
import com.adjust.sdk.StoreEntry
import com.google.gson.Gson
import dk.brarono.sikkertspil.SikkertSpilApp
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The play-card tab of the started app, reached through the bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class IdentificationFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun launch(): MainActivity {
        return launchApp()
    }

    private fun MainActivity.openTab() {
        binding.bottomNavigation.selectedItemId = R.id.screen_identification
        // This makes five idle passes, each followed by 200 ms of wall-clock sleep, so background
        // work gets about a second in all to post back before any assertion.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
    }

    @Test
    fun aGuestWithoutACardIsSentToTheLogin() {
        val activity = launch()
        activity.openTab()
        assertEquals(R.id.screen_signup, activity.navController.currentDestination?.id)
    }

    /**
     * Anna signs in on the portal; the web login's cookies are the app's access token (as UserComponent's
     * loginCallback sets them), and her card is kept where the app's play-card repository stores it.
     */
    private fun signInWithCard(username: String, password: String): String {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication() as SikkertSpilApp
        // Redirects are turned off so that the Set-Cookie headers are read from the login response
        // itself, not from a followed page.
        val login = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(app.environment.ssoUrl + "login")
                .post(FormBody.Builder().add("username", username).add("password", password).build()).build()
        ).execute()
        // Each cookie is cut to the part before its first ';', which drops attributes, and the
        // parts are joined with ';'. For example, "a=1; Path=/" and "b=2" become "a=1;b=2".
        app.appModule.playCardRepository.token = login.headers("Set-Cookie").joinToString(";") { it.substringBefore(';') }
        val user = backend.backend.user(username)!!
        val number = user.playCard!!.number
        val card = PlayCardUserInfo(user.id, user.firstName, user.lastName, user.username, user.retail, false, number, number, null)
        // The card is stored as JSON under "playCard" before the test calls launch, so the tab
        // finds it when it opens.
        StoreEntry.forKey(app, "playCard").write(Gson().toJson(card))
        return number
    }

    /**
     * Returns the view and every descendant in pre-order, hidden ones included; callers filter on
     * isShown themselves.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun aSignedInPlayersCardShowsItsNumberAndATapEnlargesItsQrCode() {
        val number = signInWithCard("anna", "anna1234")
        val activity = launch()
        activity.openTab()

        assertEquals(R.id.screen_identification, activity.navController.currentDestination?.id)
        val shown = views(activity.window.decorView).filter { it.isShown }
        // chunked(4) splits the number into four-character groups joined by spaces, so "12345678"
        // is expected as "1234 5678". If the length is not a multiple of four, the last group is
        // shorter.
        assertTrue(shown.filterIsInstance<TextView>().any { it.text.toString() == number.chunked(4).joinToString(" ") })

        val card = activity.findViewById<View>(R.id.play_card_container)
        views(card).first { it.isShown && it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.qr_enlarged_dialog, activity.navController.currentDestination?.id)
        // The enlarged-QR destination must get the ungrouped number as its "qrCode" argument.
        assertEquals(number, activity.navController.currentBackStackEntry?.arguments?.getString("qrCode"))
    }

    /** Log ind on the signup screen: the portal's login form, posted in the login activity's web view, signs Anna in. */
    @Test
    fun logInOnTheSignupScreenShowsThePlayersCardOnIdentification() {
        val activity = launchAndLogIn("anna", "anna1234")
        val number = backend.backend.user("anna")!!.playCard!!.number.chunked(4).joinToString(" ")
        idleUntil {
            activity.navController.currentDestination?.id == R.id.screen_identification &&
                views(activity.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == number }
        }
    }

    /** Dennis's account is pending: the play-card tab shows the pending card, and stays on it. */
    @Test
    fun aPendingAccountShowsThePendingCard() {
        val activity = launchAndLogIn("dennis", "dennis1234")
        val pending = activity.getString(R.string.gameIdItem_label_pendingPlayCard_description)
        // The tab is opened twice, so the pending card must show again on the second visit, not
        // only on the first.
        repeat(2) {
            activity.openTab()
            idleUntil {
                activity.navController.currentDestination?.id == R.id.screen_identification &&
                    views(activity.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == pending }
            }
        }
    }
}
