package ds.shape.dk.pam.ui

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import backend.StandInBackendRule
import backend.StandInBrowser
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import backend.views
import ds.shape.dk.pam.actions.DepositAndWithdrawProfileAction
import ds.shape.dk.pam.actions.DepositProfileAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login SDK's account pages, opened by its actions as a caller of the SDK opens them. */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** Creates the activity [caller] started last, as the system does, once its web views have loaded their pages. */
    private fun started(caller: Activity): AppCompatActivity {
        val intent = shadowOf(caller).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idleUntil { webViews(activity).all { shadowOf(it).lastLoadedUrl != null } }
        return activity
    }

    private fun webViews(activity: Activity) = views(activity.window.decorView).filterIsInstance<WebView>()

    /** Anna deposits 100 kr. on the deposit page; the portal sends her to its receipt, which closes the page. */
    @Test
    fun aDepositReturnsOnTheReceipt() {
        val main = launchAndLogIn("anna", "anna1234")
        val balance = backend.backend.user("anna")!!.balance
        DepositProfileAction.Builder(main).build().execute()
        val page = started(main)
        assertEquals("Indbetal", page.supportActionBar!!.title)

        val webView = webViews(page).single()
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(StandInBrowser.load(webView, url)!!.contains("name=\"amount\""))
        StandInBrowser.load(webView, url, mapOf("amount" to "100"))

        assertTrue(page.isFinishing)
        assertEquals(balance + 100, backend.backend.user("anna")!!.balance, 0.001)
    }

    /** The deposit and withdraw tabs: choosing a tab tells the caller, and the withdraw page returning closes the tabs. */
    @Test
    fun theDepositAndWithdrawTabs() {
        val main = launchAndLogIn("anna", "anna1234")
        val chosen = mutableListOf<String>()
        DepositAndWithdrawProfileAction.Builder(main).setOnTabChangedListener { chosen += it.id }.build().execute()
        val page = started(main)
        val tabs = texts(page.window.decorView).map { it.text.toString() }
        assertTrue(tabs.containsAll(listOf("Indbetal", "Udbetal", "Transaktioner", "Ind- og udbetaling")))

        (texts(page.window.decorView).first { it.text.toString() == "Udbetal" }.parent as View).performClick()
        idleUntil { chosen.isNotEmpty() }
        assertEquals(listOf(DepositAndWithdrawProfileAction.TAB_ID_WITHDRAW), chosen)

        val withdraw = webViews(page).single { shadowOf(it).lastLoadedUrl.contains("/udbetaling") }
        StandInBrowser.load(withdraw, shadowOf(withdraw).lastLoadedUrl)
        assertTrue(page.isFinishing)
    }
}
