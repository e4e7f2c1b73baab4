/*
 * Tests the More tab. Most cases launch logged out, select More in the bottom navigation and click
 * rows found by their label text. Assertions read the nav controller's destination and back stack
 * and the texts on screen. After a logged-in logout they also read the login SDK's state, the
 * app's user component and the responsible-messages login flag.
 */
package dk.brarono.sikkertspil.more

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.texts
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.SikkertSpilApp
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesLoginState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The More tab, reached through the bottom navigation of the launched app. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * Drains the main looper only once. Tasks that arrive after this call are not waited for,
     * which is why the tests that need them poll with idleUntil.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openMore(): MainActivity {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        idle()
        return activity
    }


    /**
     * Uses the first view with the label's text, shown or not. If that text view has no click
     * listener, the click goes to its parent, whose row container may be the one that handles it.
     */
    private fun click(activity: MainActivity, label: Int) {
        val text = activity.getString(label)
        val view = texts(activity.window.decorView).first { it.text.toString() == text }
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
        idle()
    }

    @Test
    fun showsTheClientIdAndTheVersion() {
        val activity = openMore()
        val shown = texts(activity.window.decorView).map { it.text.toString() }
        assertTrue(shown.contains("1.20.2 (1566)"))
        // The whole text must match: lowercase hexadecimal in the 8-4-4-4-12 UUID layout.
        assertTrue(shown.any { Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}").matches(it) })
    }

    @Test
    fun showsTheServerTime() {
        val activity = openMore()
        val clock = activity.findViewById<TextView>(R.id.server_time)
        // The clock is filled in later, so the test polls until it has text before checking its
        // form.
        idleUntil { clock.text.isNotEmpty() }
        // Checks only the HH:mm form, such as "14:07". The hour pattern allows 00 to 29 and the
        // minute pattern 00 to 59.
        assertTrue(Regex("[0-2][0-9]:[0-5][0-9]").matches(clock.text))
    }

    @Test
    fun thePlayCardRowOpensTheOnboarding() {
        val activity = openMore()
        click(activity, R.string.more_label_playCard)
        assertEquals(R.id.screen_onboarding, activity.navController.currentDestination?.id)
    }

    @Test
    fun theGameRulesRowOpensTheRulesPageInTheWebView() {
        val activity = openMore()
        click(activity, R.string.more_label_gameRules)
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.screen_web_view, entry.destination.id)
        assertTrue(entry.arguments!!.getString("url")!!.contains("spilleregler"))
    }

    @Test
    fun logoutGoesToSignup() {
        val activity = openMore()
        click(activity, R.string.more_label_logout)
        assertEquals(R.id.screen_signup, activity.navController.currentDestination?.id)
        // getBackStackEntry throws when the destination is not on the back stack, so a failed call
        // shows that More was popped.
        assertTrue(runCatching { activity.navController.getBackStackEntry(R.id.screen_more) }.isFailure)
    }

    /**
     * Anna logs in and logs out from More: the login SDK (and its compliance timer) and the app forget her, the app
     * is back on signup and the profile tab asks for login again.
     */
    @Test
    fun logoutWhileLoggedInLogsThePlayerOut() {
        val activity = launchAndLogIn("anna", "anna1234")
        val app = RuntimeEnvironment.getApplication() as SikkertSpilApp
        // The app knows her and shows her card once the login's calls have answered.
        val card = backend.backend.user("anna")!!.playCard!!.number.chunked(4).joinToString(" ")
        // Logout is only tested once login has settled: the app's user is set and the card number,
        // grouped by four, is shown.
        idleUntil {
            app.appModule.userComponent.user != null && texts(activity.window.decorView).any { it.isShown && it.text.toString() == card }
        }
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        idle()
        click(activity, R.string.more_label_logout)
        // Logout completes asynchronously, so the test waits for the SDK's LOGGED_OUT state before
        // checking the rest.
        idleUntil { AccountKit.getInstance().accountStore.userLoginState == AccountStore.UserLoginState.LOGGED_OUT }

        assertEquals(R.id.screen_signup, activity.navController.currentDestination?.id)
        assertNull(app.appModule.userComponent.user)
        assertFalse(ResponsibleMessagesLoginState.loginState)
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        idle()
        val overlayTitle = activity.getString(R.string.loginOverlay_profile_title)
        assertTrue(texts(activity.window.decorView).any { it.isShown && it.text.toString() == overlayTitle })
    }
}
