/*
 * Opens the web view destination from the More tab with a url argument and checks that the WebView
 * shown loaded exactly that url. A recursive search returns the first shown WebView anywhere in
 * the window.
 */
package dk.brarono.sikkertspil.webview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.launchApp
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

/** The web view screen opened from the More tab's links. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * Searches depth-first; a WebView that is not shown is skipped and the search goes on with its
     * siblings.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun loadsTheGivenPage() {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        shadowOf(Looper.getMainLooper()).idle()
        val url = "https://town35.gaming.example/regler_og_vilkaar/side"
        // The bundle keys must match the argument names the web view destination reads.
        activity.navController.navigate(
            R.id.action_open_web_view,
            android.os.Bundle().apply { putString("url", url); putBoolean("showNativeSpinner", true) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.screen_web_view, activity.navController.currentDestination?.id)
        // The !! fails the test if no shown WebView exists.
        val loaded = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl
        assertEquals(url, loaded)
    }
}
