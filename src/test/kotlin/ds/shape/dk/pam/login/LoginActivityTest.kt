package ds.shape.dk.pam.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.idleUntil
import backend.launchApp
import backend.views
import dk.brarono.sikkertspil.MainActivity
import ds.shape.dk.pam.ProviderResolver
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The login SDK's login activity, started from the app's signup screen: geo-block and MitID. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** Waits for the next activity [activity] starts (the SDK starts some from its background threads). */
    private fun nextStarted(activity: Activity): Intent {
        var started: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** Launches the app on signup and taps "Log ind"; the login activity it starts is created as the system would. */
    private fun startLogin(): Pair<MainActivity, ActivityController<LoginActivity>> {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME_QUICK_TERMS", Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_QUICK_TERMS_SHOWN_BEFORE", true).commit()
        AndroidKeyStoreProvider.install()
        val activity = launchApp()
        (views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Log ind" }.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    /** A login recreated by a configuration change (a rotation) loads the login page in its new web view. */
    @Test
    fun aLoginRecreatedOnRotationLoadsTheLoginPageAgain() {
        val login = startLogin().second.recreate()
        val webView = views(login.get().window.decorView).filterIsInstance<WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
    }

    /**
     * A player the geo-block check finds outside Denmark is shown the SDK's geo-block screen instead of the login page.
     * The SDK takes the status with its configuration and keeps both until they expire, so the test waits for the
     * configuration an earlier test fetched (unblocked) to expire.
     */
    @Test
    fun aGeoBlockedLoginShowsTheGeoBlockScreen() {
        backend.backend.geoBlocked = true
        val expiry = ProviderResolver.getCurrentProviderSettings(RuntimeEnvironment.getApplication()).expiryTime
        Thread.sleep(maxOf(0, expiry - System.currentTimeMillis() + 10))
        val login = startLogin().second.get()
        assertEquals(GeoBlockedUserActivity::class.java.name, nextStarted(login).component?.className)
        assertTrue(login.isFinishing)
    }

    /**
     * MitID on the login page: the ticket opens the MitID page in a custom tab; once MitID has identified Anna the
     * browser returns through the app's callback scheme to a new login activity, which hands the return on to the
     * login that opened the browser; its web view continues on the portal, which signs her in.
     */
    @Test
    fun aMitIdLoginReturnsThroughTheCallbackSchemeAndSignsThePlayerIn() {
        val (activity, first) = startLogin()
        val webView = views(first.get().window.decorView).filterIsInstance<WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "app://external/login"))

        val customTab = nextStarted(first.get())
        val mitId = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder()
            .url(customTab.dataString!!).post(FormBody.Builder().add("username", "anna").build()).build()).execute()
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(mitId.header("Location")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        callback.component = app.packageManager.resolveActivity(callback, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) }
        val returned = Robolectric.buildActivity(LoginActivity::class.java, callback).setup().get()
        val loginPage = shadowOf(webView).lastLoadedUrl
        // The system brings the login that opened the browser to the top with it, clearing the browser above.
        val handedOn = nextStarted(returned)
        val clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        assertEquals(clearTop, handedOn.flags and clearTop)
        first.newIntent(handedOn)

        idleUntil { shadowOf(webView).lastLoadedUrl != loginPage }
        StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl)
        val number = backend.backend.user("anna")!!.playCard!!.number.chunked(4).joinToString(" ")
        idleUntil {
            views(activity.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == number }
        }
        assertTrue(first.get().isFinishing)
    }
}
