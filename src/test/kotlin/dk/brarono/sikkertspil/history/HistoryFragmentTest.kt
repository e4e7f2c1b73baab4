/*
 * Checks the History tab in both login states by switching the bottom navigation and reading the
 * resulting view tree. Logged out, the tab must show the login overlay's title. Logged in, a shown
 * web view must have loaded the purchase-history URL and the overlay title must be gone.
 */
package dk.brarono.sikkertspil.history

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.views
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The History tab, reached through the bottom navigation of the launched app. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * A subtree whose root is not shown is dropped whole, so a hidden overlay's text never counts.
     * Groups recurse child by child in order, and views that are neither groups nor TextViews add
     * nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun loggedOutShowsTheLoginOverlay() {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_history
        // Runs the queued main-looper tasks so the tab switch has finished before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = visibleTexts(activity.window.decorView)
        assertTrue(shown.contains(activity.getString(R.string.loginOverlay_history_title)))
    }

    /** Anna, logged in, sees the purchase history page in the tab's web view instead of the login overlay. */
    @Test
    fun loggedInShowsThePurchaseHistoryPage() {
        val activity = launchAndLogIn("anna", "anna1234")
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_history
        // This is a lambda rather than a value because the web view may appear later. Each poll
        // looks it up again and takes it only if exactly one web view is shown.
        val webView = { views(activity.window.decorView).filterIsInstance<WebView>().singleOrNull { it.isShown } }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(RetailPageUrl.PurchaseHistoryUrl.url, shadowOf(webView()!!).lastLoadedUrl)
        assertFalse(visibleTexts(activity.window.decorView).contains(activity.getString(R.string.loginOverlay_history_title)))
    }
}
