package app.config

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.shownTexts
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import backend.views
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import p9.FirebaseApp
import qb.RemoteConfigComponent

/** The remote config's Spil ID 2FA switch, published as its server would, reaching the launched app. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigServiceTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val remoteConfig get() = FirebaseApp.getInstance().get(RemoteConfigComponent::class.java).get("firebase")

    /** The rows of the profile's lists, scrolled through as a person does. */
    private fun profileRows(activity: MainActivity): Set<String> =
        views(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }.flatMap { list ->
            (0 until list.adapter!!.itemCount).flatMap { position ->
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                texts(list).filter { it.isShown }.map { it.text.toString() }
            }
        }.toSet()

    /** Anna's profile offers to manage her PIN, and her card to help with a forgotten one, once 2FA is switched on. */
    @Test
    fun aPublishedTwoFactorSwitchReachesTheProfileAndTheCard() {
        val activity = launchAndLogIn("anna", "anna1234")
        val number = backend.backend.user("anna")!!.playCard!!.number.chunked(4).joinToString(" ")
        val forgotPin = activity.getString(R.string.forgot_pincode_button_title)
        val managePin = activity.getString(R.string.profileItem_label_managePinCode)
        idleUntil { shownTexts(activity.window.decorView).contains(number) }
        assertFalse(shownTexts(activity.window.decorView).contains(forgotPin))
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_profile
        idleUntil { profileRows(activity).contains(activity.getString(R.string.gameIdItem_label_blockPlayCard_title)) }
        assertFalse(profileRows(activity).contains(managePin))
        try {
            remoteConfig.setValue("use_spil_id_2fa", "true")
            idleUntil { profileRows(activity).contains(managePin) }
            activity.binding.bottomNavigation.selectedItemId = R.id.screen_identification
            idleUntil { shownTexts(activity.window.decorView).contains(forgotPin) }
        } finally {
            // The remote config outlives the test, as the process would not.
            remoteConfig.setValue("use_spil_id_2fa", "false")
        }
    }
}
