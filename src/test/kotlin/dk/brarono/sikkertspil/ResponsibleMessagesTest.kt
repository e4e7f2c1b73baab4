package dk.brarono.sikkertspil

import android.os.Looper
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import backend.views
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.ui.ResponsibleMessageContentView
import ds.shape.dk.pam.ui.ResponsibleMessageView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The login SDK's responsible-gaming reminder, in the started app. */
@RunWith(RobolectricTestRunner::class)
class ResponsibleMessagesTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * The stand-in's reality check reminds after a minute of play: after the SDK's first check (a minute of active,
     * logged-in time) the reminder shows above the screens, and "Fortsæt" closes it.
     */
    @Test
    fun aReminderShowsAfterAMinuteLoggedInAndContinueClosesIt() {
        backend.backend.realityCheckMinutes = 1
        val activity = launchAndLogIn("anna", "anna1234")
        val reminder = activity.findViewById<ResponsibleMessageView>(R.id.responsible_message)
        val content = views(reminder).filterIsInstance<ResponsibleMessageContentView>().single()
        idleUntil(90) { reminder.isShown && BottomSheetBehavior.from(content).state == BottomSheetBehavior.STATE_EXPANDED }

        texts(content).single { it.text.toString() == activity.getString(R.string.ds_shape_dk_pam_responsible_message_continue) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(content).state)
    }
}
