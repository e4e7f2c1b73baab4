package rentevo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.chat.bubble.BubbleView
import backend.StandInBackendRule
import backend.launchApp
import com.google.android.material.textfield.TextInputEditText
import dk.brarono.games.dsservice.status.utilities.StatefulButton
import dk.brarono.sikkertspil.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The service-status bubble and popup of the started app, fed by the stand-in's KVN messages. */
@RunWith(RobolectricTestRunner::class)
class ServiceStatusTest {

    /**
     * JUnit needs the rule on a public member, so the annotation goes on the Kotlin property's
     * getter.
     */
    @get:Rule
    val backend = StandInBackendRule()

    /** Runs the main looper, letting [ms] of its clock pass, until [done] holds or ten seconds have gone. */
    private fun waitFor(ms: Long = 0, done: () -> Boolean) {
        // Uses the wall clock because idleFor moves only the looper's clock; at 20 ms of sleep per
        // pass, ten seconds allow at most about 500 passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // With the default 0 it runs only tasks already due; 300 also lets tasks posted with a
            // delay of up to 300 ms run on each pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        }
    }

    /**
     * Depth-first list with each parent before its children; a group with two plain children gives
     * three views.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun MainActivity.popup() = supportFragmentManager.findFragmentByTag("PopupServiceStatusFragment") as DialogFragment?

    /** Launches the app and opens the popup from the interruption's bubble; returns the popup's view once its form is in. */
    private fun openPopup(activity: MainActivity): View {
        val bubble = activity.window.decorView.findViewWithTag<BubbleView>("bubbleView")
        waitFor(300) { bubble.serviceInterruption != null && bubble.visibility == View.VISIBLE }
        bubble.performClick()
        waitFor { activity.popup()?.view != null }
        // The dialog has its own window, so the form is searched from that window's decor view,
        // not the activity's.
        val popupView = activity.popup()!!.requireDialog().window!!.decorView
        waitFor(100) { popupView.all().any { it is TextInputEditText } }
        return popupView
    }

    /** Types [address] into the form shown and taps its button, which is returned. */
    private fun submit(popupView: View, address: String): StatefulButton {
        // Picks the first shown field; first throws if none is shown.
        popupView.all().filterIsInstance<TextInputEditText>().first { it.isShown }.setText(address)
        return popupView.all().filterIsInstance<StatefulButton>().first { it.isShown }.apply { performClick() }
    }

    @Test
    fun theInterruptionShowsInThePopupAndItsFormSubscribesAnAddress() {
        val activity = launchApp()
        val popupView = openPopup(activity)
        val texts = popupView.all().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "Driftsforstyrrelse" in texts)
        assertTrue(texts.toString(), "Spilkort kan ikke bruges i butikkerne lige nu." in texts)

        submit(popupView, "spiller@example.dk")
        waitFor(100) { backend.backend.subscribers(501).isNotEmpty() }
        assertEquals(mapOf("spiller@example.dk" to "EMAIL"), backend.backend.subscribers(501))

        // Hiding the bubble is expected to dismiss the popup, which the wait confirms once the
        // fragment's tag is no longer found.
        ServiceStatusPopupUtils.setBubbleVisible(activity, false)
        waitFor(300) { activity.popup() == null }
    }

    @Test
    fun aPhoneNumberSubscribesByTextMessageAMalformedAddressIsRefusedAndTheFormUnsubscribes() {
        val popupView = openPopup(launchApp())
        assertFalse(submit(popupView, "ikke en adresse").isEnabled)
        submit(popupView, "22334455")
        waitFor(100) { backend.backend.subscribers(501).isNotEmpty() }
        assertEquals(mapOf("22334455" to "SMS"), backend.backend.subscribers(501))

        popupView.all().filterIsInstance<TextView>().first { it.isShown && it !is StatefulButton && it.text.endsWith("Afmeld") }.performClick()
        waitFor(100) { popupView.all().any { it is StatefulButton && it.isShown && it.text == "Afmeld" } }
        submit(popupView, "22334455")
        waitFor(100) { backend.backend.subscribers(501).isEmpty() }
    }
}
