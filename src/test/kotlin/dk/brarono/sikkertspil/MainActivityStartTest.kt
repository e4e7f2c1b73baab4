/*
 * Launches the app to its signup screen, then checks that the splash has left the back stack and
 * that the bottom navigation switches between the More and History tabs.
 */
package dk.brarono.sikkertspil

import android.os.Looper
import android.view.View
import backend.launchToSignup
import backend.StandInBackendRule
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app launched through the manifest's launcher intent, as a person starts it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun launch(): MainActivity {
        return launchToSignup()
    }

    @Test
    fun theSplashMovesOnToSignupAndTheBottomNavigationSwitchesTabs() {
        val activity = launch()
        // getBackStackEntry throws when the destination is not on the back stack, so this line
        // asserts that signup is there.
        activity.navController.getBackStackEntry(R.id.screen_signup)
        assertTrue(runCatching { activity.navController.getBackStackEntry(R.id.screen_splash) }.isFailure)

        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        // The idle runs the navigation the tab selection starts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.screen_more, activity.navController.currentDestination?.id)
        // The bottom bar stays visible on the More tab.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation_container).visibility)

        activity.binding.bottomNavigation.selectedItemId = R.id.screen_history
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.screen_history, activity.navController.currentDestination?.id)
    }
}
