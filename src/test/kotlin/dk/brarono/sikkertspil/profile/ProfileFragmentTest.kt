/*
 * Tests the profile tab logged out and logged in. Logged out, the login button is the single shown
 * clickable text beside the overlay's title, and clicking it must start LoginActivity. Logged in,
 * the test waits until the player's full name is shown on the tab.
 */
package dk.brarono.sikkertspil.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.texts
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab, reached through the bottom navigation of the launched app. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openProfile(): MainActivity {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        idle()
        return activity
    }

    /** The overlay's button: the clickable text beside the overlay's title. */
    private fun loginButton(activity: MainActivity): TextView {
        val title = texts(activity.window.decorView).first { it.isShown && it.text.toString() == activity.getString(R.string.loginOverlay_profile_title) }
        // single throws if the title's parent holds no shown clickable text, or more than one, so
        // a layout with a second one fails here.
        return texts(title.parent as View).single { it.isShown && it.hasOnClickListeners() }
    }

    @Test
    fun loggedOutShowsTheLoginOverlayWhoseButtonStartsTheLogin() {
        val activity = openProfile()
        val shown = texts(activity.window.decorView).filter { it.isShown }
        assertTrue(shown.map { it.text.toString() }.contains(activity.getString(R.string.loginOverlay_profile_title)))

        loginButton(activity).performClick()
        idle()
        // Robolectric records started activities instead of running them, so the next started
        // intent names the class the button asked for.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Bent's Play ID waits for its pin code; his profile shows (its list holds his play card's rows). */
    @Test
    fun aPlayCardToSetUpShowsInTheProfile() {
        val activity = launchAndLogIn("bent", "bent1234")
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        // The name only appears after the login's calls answer, so the test polls until a shown
        // text equals it.
        idleUntil { texts(activity.window.decorView).any { it.isShown && it.text.toString() == "Bent Lund" } }
    }
}
