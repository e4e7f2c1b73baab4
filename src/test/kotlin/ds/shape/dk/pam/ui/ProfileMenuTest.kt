package ds.shape.dk.pam.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.user.WebLoginFinishedAdapter
import backend.shownTexts
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.launchApp
import backend.texts
import dk.brarono.sikkertspil.SikkertSpilApp
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import ds.shape.dk.pam.R
import ds.shape.dk.pam.items.DepositProfileMenuItem
import ds.shape.dk.pam.items.ProfileMenuItem
import ds.shape.dk.pam.items.TransactionsProfileMenuItem
import ds.shape.dk.pam.login.LoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login SDK's profile menu button, placed on the app's screen as a caller of the SDK places it. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** Adds the button to [activity]'s screen, set up with the app's login and [items], its menu dropping below it. */
    private fun addButton(activity: Activity, items: List<ProfileMenuItem<*>> = emptyList()): ProfileMenuButton {
        val button = ProfileMenuButton(activity)
        activity.addContentView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val login = WebLoginFinishedAdapter((RuntimeEnvironment.getApplication() as SikkertSpilApp).appModule.userComponent.loginCallback)
        button.setup(login, items, object : ProfileMenuView.AnchorConfiguration {
            override fun getAnchorWidthOffset() = 0
            override fun getAnchorHeightOffset() = 0
            override fun getAnchor(): View = button
        })
        idle()
        return button
    }

    /** Runs the main looper on past the button's animations. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    @Test
    fun loggedOutTheButtonOffersTheLogin() {
        val activity = launchApp()
        val button = addButton(activity)
        assertEquals(listOf("Log ind"), shownTexts(button))

        button.performClick()
        idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A button taken off the screen no longer answers a later login error with its login menu. */
    @Test
    fun aRemovedButtonShowsNoLoginMenuOnALaterError() {
        val activity = launchApp()
        val button = addButton(activity)
        (button.parent as ViewGroup).removeView(button)
        idle()
        AccountKit.getInstance().accountStore.clearAccountStore(true)
        idle()
        assertNull(popup())
    }

    /**
     * Anna, logged in, sees her balance on the button; it opens the menu with her name and balance and the items, of
     * which one opens its page; signing out in the menu logs her out and the button offers the login again.
     */
    @Test
    fun loggedInTheButtonShowsTheBalanceAndTheMenu() {
        val activity = launchAndLogIn("anna", "anna1234")
        idleUntil { AccountKit.getInstance().accountStore.user != null }
        val button = addButton(activity, listOf(DepositProfileMenuItem.Builder(activity).build(), TransactionsProfileMenuItem.Builder(activity).build()))
        val balance = button.findViewById<android.widget.TextView>(R.id.login_slip_amount).text.toString()
        assertTrue(balance, balance.startsWith("250"))
        assertEquals(listOf(balance), shownTexts(button))

        button.performClick()
        idle()
        val menu = popup().contentView
        assertTrue(shownTexts(menu).containsAll(listOf("anna", balance, "Indbetal", "Transaktioner", "Log ud")))
        (texts(menu).first { it.text.toString() == "Indbetal" }.parent as View).performClick()
        idle()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(popup().isShowing)

        button.performClick()
        idle()
        popup().contentView.findViewById<View>(R.id.btn_sign_out).performClick()
        idleUntil { AccountKit.getInstance().accountStore.userLoginState == AccountStore.UserLoginState.LOGGED_OUT }
        idle()
        assertEquals(listOf("Log ind"), shownTexts(button))
    }
}
