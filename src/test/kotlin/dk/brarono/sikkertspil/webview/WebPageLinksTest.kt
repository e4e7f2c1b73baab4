package dk.brarono.sikkertspil.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import backend.tap
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.endProcess
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import backend.views
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the links of the in-app web page lead to, on the account pages a logged-in player opens from the profile (all
 * of which show on the screen of a tall phone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WebPageLinksTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** A link the page follows, tapped by the player ([gesture]) or taken by the page's own script. */
    private class Link(private val url: String, private val gesture: Boolean) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = gesture
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Anna logs in and taps the profile row [row], which opens its page in the in-app web page. */
    private fun openFromProfile(row: Int): Pair<MainActivity, WebView> {
        val activity = launchAndLogIn("anna", "anna1234")
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        tap(activity.window.decorView, activity.getString(row))
        return activity to shownPage(activity)
    }

    /** The in-app web page's web view, once it shows and has been given its page. */
    private fun shownPage(activity: MainActivity): WebView {
        idleUntil { views(activity.window.decorView).any { it is WebView && it.isShown && shadowOf(it).lastLoadedUrl != null } }
        return views(activity.window.decorView).filterIsInstance<WebView>().single { it.isShown }
    }

    /**
     * The e-mail page, done, returns to app://flow-complete: the web page closes on the profile, and the app can be
     * closed as soon as the profile is back (the profile's binding, still pending then, waits for a screen again).
     */
    @Test
    fun aCompletedFlowClosesThePage() {
        val (activity, webView) = openFromProfile(R.string.profileItem_label_email)
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl)
        idleUntil { activity.navController.currentDestination?.id == R.id.screen_profile }
        endProcess()
    }

    @Test
    fun aPhoneNumberTappedOpensTheDialer() {
        val (activity, webView) = openFromProfile(R.string.profileItem_label_email)
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, Link("tel:70121314", gesture = true)))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:70121314", dial.dataString)
    }

    @Test
    fun theStoreLocatorLinkOpensTheStoreLocator() {
        val (activity, webView) = openFromProfile(R.string.profileItem_label_email)
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, Link("app://storelocator", gesture = false)))
        idleUntil { activity.navController.currentDestination?.id == R.id.screen_store_locator }
    }

    /** The documentation page asks for a file: the app's chooser opens and the file picked goes to the page. */
    @Test
    fun aFilePickedInTheChooserGoesToThePage() {
        val (activity, webView) = openFromProfile(R.string.profileItem_label_addDocumentation)
        var handed: Array<Uri>? = null
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback { handed = it }, null)
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val file = Uri.parse("content://documents/passport.pdf")
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(file))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(file), handed?.toList())
    }
}
