/*
 * Tests the signup screen that launchToSignup shows once a shared-preferences flag marks the quick
 * terms as seen. One test taps the create-account text, builds the LoginActivity from the intent
 * that tap started and checks the URL its WebView loads. The other taps the first clickable
 * ImageView to show the signup question, then taps the question's parent to hide it. A recursive
 * view walk and an exact-text lookup find views without ids.
 */
package dk.brarono.sikkertspil.signup

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.launchToSignup
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginActivity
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

/** The signup screen the app starts on, for a player who has seen the quick terms: create account, log in, help. */
@RunWith(RobolectricTestRunner::class)
class SignupFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; the SDK's and the app's network calls answer on other threads. */
    private fun idleUntil(done: () -> Boolean) {
        // Unlike a plain loop, this throws IllegalStateException with "timed out" after 20
        // seconds, and it runs no final idle once done() holds.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes the flag before launchToSignup runs, so the app reads it as set at
        // start.
        app.getSharedPreferences("PREFERENCES_NAME_QUICK_TERMS", Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_QUICK_TERMS_SHOWN_BEFORE", true).commit()
        return launchToSignup()
    }

    /**
     * Returns the view and all of its descendants in depth-first order; a view that is not a
     * ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * The match is on the exact text, and first throws NoSuchElementException when no TextView
     * matches.
     */
    private fun text(root: View, text: String) = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }

    /** Taps a button of the signup screen and opens the login activity it starts, as the system would. */
    private fun openLogin(activity: MainActivity, button: View): Pair<LoginActivity, WebView> {
        button.performClick()
        idle()
        // nextStartedActivity removes the intent from the queue, so each tap's intent can be read
        // once only.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        // Robolectric does not start activities from intents, so the LoginActivity is built and
        // set up here with the captured intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val webView = views(login.window.decorView).filterIsInstance<WebView>().single()
        // The login page's URL is set after work on other threads, so the looper is run until the
        // WebView has one.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        return login to webView
    }

    @Test
    fun createAccountOpensThePortalsCreateAccountPageInTheLoginActivity() {
        val activity = launch()
        val (_, webView) = openLogin(activity, text(activity.window.decorView, "Opret konto"))
        // The loaded URL is the assert message, so a failure shows what was loaded.
        assertTrue(shadowOf(webView).lastLoadedUrl, "/opret-konto" in shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theHelpIconShowsTheSignupQuestionAndItsCloseHidesIt() {
        val activity = launch()
        val question = RuntimeEnvironment.getApplication().getString(R.string.question_label_signup)
        // The SignupFragment is looked up among the nav host's child fragments.
        val signup = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<SignupFragment>().single()
        val root = signup.requireView()
        // The first ImageView with a click listener is taken as the help icon.
        views(root).first { it is android.widget.ImageView && it.hasOnClickListeners() }.performClick()
        idle()
        val shown = text(root, question)
        assertTrue(shown.isShown)

        (shown.parent as View).performClick()
        idle()
        // After the close tap the question text is no longer shown.
        assertFalse(shown.isShown)
    }
}
