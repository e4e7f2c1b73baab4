package dk.brarono.sikkertspil.profile

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import backend.tap
import backend.shownTexts
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import backend.views
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The profile tab of a logged-in player, Anna: her rows lead into the account's web pages. Her whole profile shows
 * on the screen of a tall phone. Erik has no username yet: his app settings offer to create one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileLoggedInTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** Logs [username] in and opens the profile tab, once it shows the player's [name]. */
    private fun profile(username: String, password: String, name: String): MainActivity = launchAndLogIn(username, password).also { activity ->
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        idleUntil { name in shownTexts(activity.window.decorView) }
    }

    /** The page the in-app web page shows. */
    private fun shownPage(activity: MainActivity): String? {
        idleUntil { views(activity.window.decorView).any { it is WebView && it.isShown && shadowOf(it).lastLoadedUrl != null } }
        return shadowOf(views(activity.window.decorView).filterIsInstance<WebView>().single { it.isShown }).lastLoadedUrl
    }

    @Test
    fun eachRowOpensItsPageAndBackReturnsToTheProfile() {
        val activity = profile("anna", "anna1234", "Anna Holm")
        mapOf(
            R.string.profileItem_label_email to ProfileSettingsUrl.EmailUrl,
            R.string.profileItem_label_password to ProfileSettingsUrl.PasswordUrl,
            R.string.gameIdItem_label_manageLimits_title to ProfileSettingsUrl.OfflineLimitsUrl,
        ).forEach { (row, page) ->
            tap(activity.window.decorView, activity.getString(row))
            assertEquals(page.url, shownPage(activity))
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { activity.navController.currentDestination?.id == R.id.screen_profile && "Anna Holm" in shownTexts(activity.window.decorView) }
        }
    }

    /** In the app settings, his username row asks whether to create a username, and yes opens the username page. */
    @Test
    fun createUsernameOpensTheUsernamePage() {
        val activity = profile("erik", "erik1234", "Erik Vang")
        tap(activity.window.decorView, activity.getString(R.string.profile_tab_appSettings_title))
        var settings: View = texts(activity.window.decorView).first { it.text.toString() == activity.getString(R.string.appSettings_label_quickLogin) }
        while (settings !is RecyclerView) settings = settings.parent as View
        tap(settings, activity.getString(R.string.profileItem_label_createUsername))
        idleUntil { activity.navController.currentDestination?.id == R.id.create_username_dialog }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        tap(dialog, activity.getString(R.string.profileItem_label_createUsername))
        assertEquals(ProfileSettingsUrl.UsernameUrl.url, shownPage(activity))
    }
}
