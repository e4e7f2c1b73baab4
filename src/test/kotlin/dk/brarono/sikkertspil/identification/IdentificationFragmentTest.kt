package dk.brarono.sikkertspil.identification

import android.os.Looper
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The play-card tab of the started app, reached through the bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class IdentificationFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun MainActivity.openTab() {
        binding.bottomNavigation.selectedItemId = R.id.screen_identification
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
    }

    @Test
    fun aGuestWithoutACardIsSentToTheLogin() {
        val activity = launch()
        activity.openTab()
        println("DEST " + activity.navController.currentDestination?.displayName)
        assertEquals(R.id.screen_signup, activity.navController.currentDestination?.id)
    }
}
