package dk.brarono.sikkertspil.validation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import app.onboarding.view.PlayCardUserInfo
import backend.StandInBackendRule
import backend.launchApp
import com.adjust.sdk.u_2
import com.google.gson.Gson
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.SikkertSpilApp
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Play ID validation dialog, shown by the started app when the Play ID state of the player's card asks for it. */
@RunWith(RobolectricTestRunner::class)
class DialogPlayIDValidationStateFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as SikkertSpilApp

    /** The player signs in on the portal and the app keeps the card, as IdentificationFragmentTest does. */
    private fun signInWithCard(username: String, password: String) {
        AndroidKeyStoreProvider.install()
        val login = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(app.environment.ssoUrl + "login")
                .post(FormBody.Builder().add("username", username).add("password", password).build()).build()
        ).execute()
        app.appModule.playCardRepository.token = login.headers("Set-Cookie").joinToString(";") { it.substringBefore(';') }
        val user = backend.backend.user(username)!!
        val number = user.playCard!!.number
        val card = PlayCardUserInfo(user.id, user.firstName, user.lastName, user.username, user.retail, false, number, number, null)
        u_2.p(app, "playCard").write(Gson().toJson(card))
    }

    /**
     * A debuggable build (the one that fetches the Play ID state) with [username]'s card, started on the play-card
     * tab (the app's root), which validates the card.
     */
    private fun launchOnPlayCardTab(username: String, password: String): MainActivity {
        app.appModule.debugMode = true
        signInWithCard(username, password)
        val activity = launchApp()
        idle()
        return activity
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun MainActivity.dialogViews(): List<View> {
        val dialog = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<DialogPlayIDValidationStateFragment>().single()
        return views(dialog.requireDialog().window!!.decorView).filter { it.isShown }
    }

    private fun MainActivity.tapDialogButton(text: Int) {
        dialogViews().filterIsInstance<Button>().single { it.text == getString(text) }.performClick()
        idle()
    }

    @Test
    fun aPinCodeToSetUpShowsTheSetUpDialogWhoseButtonLogsAGuestInFirst() {
        val activity = launchOnPlayCardTab("bent", "bent1234")

        assertEquals(R.id.play_id_validation_dialog, activity.navController.currentDestination?.id)
        val texts = activity.dialogViews().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf(activity.getString(R.string.setup_pincode_popup_title),
            activity.getString(R.string.setup_pincode_popup_description))))

        activity.tapDialogButton(R.string.setup_pincode_popup_button_title)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun aBlockedPlayIdShowsTheReactivateDialogWhoseButtonLogsAGuestInFirst() {
        val activity = launchOnPlayCardTab("carla", "carla1234")

        assertEquals(R.id.play_id_validation_dialog, activity.navController.currentDestination?.id)
        val texts = activity.dialogViews().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf(activity.getString(R.string.reactivatePlayID_popup_title),
            activity.getString(R.string.reactivatePlayID_popup_description))))

        activity.tapDialogButton(R.string.reactivatePlayID_popup_button_text)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
