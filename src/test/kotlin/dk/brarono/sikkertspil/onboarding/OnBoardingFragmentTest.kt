/*
 * Tests the onboarding opened from the More tab. It clicks the Next and Close labels and reads the
 * nav controller's destination. Five steps are expected: four Next clicks reach the last step,
 * which shows no Next, and Close on any step returns to More.
 */
package dk.brarono.sikkertspil.onboarding

import android.os.Looper
import backend.launchApp
import backend.shownTexts
import backend.texts
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The onboarding opened from the More tab's play-card row. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openOnboarding(): MainActivity {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        idle()
        // The action runs directly on the nav controller, so it must be valid from More's
        // destination, which the tab switch above reaches.
        activity.navController.navigate(R.id.action_open_onboarding)
        idle()
        return activity
    }


    private fun click(activity: MainActivity, label: Int) {
        val text = activity.getString(label)
        // Takes the last shown view with the label, so an earlier match in the tree is skipped. If
        // no shown view matches, last throws NoSuchElementException.
        texts(activity.window.decorView).last { it.text.toString() == text && it.isShown }.performClick()
        idle()
    }

    @Test
    fun nextWalksTheFiveStepsAndTheLastOneCloses() {
        val activity = openOnboarding()
        assertEquals(R.id.screen_onboarding, activity.navController.currentDestination?.id)
        // Four Next clicks move from step one to step five, and the destination stays the
        // onboarding screen the whole time.
        repeat(4) { click(activity, R.string.onboarding_next) }
        assertEquals(R.id.screen_onboarding, activity.navController.currentDestination?.id)
        click(activity, R.string.onboarding_close)
        assertEquals(R.id.screen_more, activity.navController.currentDestination?.id)
    }

    /** Each step's labels follow the step that Next moves to, so the last step offers no Next. */
    @Test
    fun theLastStepOffersNoNext() {
        val activity = openOnboarding()
        repeat(4) { click(activity, R.string.onboarding_next) }
        assertFalse(activity.getString(R.string.onboarding_next) in shownTexts(activity.window.decorView))
    }

    @Test
    fun closeOnTheFirstStepReturnsToMore() {
        val activity = openOnboarding()
        click(activity, R.string.onboarding_close)
        assertEquals(R.id.screen_more, activity.navController.currentDestination?.id)
    }
}
