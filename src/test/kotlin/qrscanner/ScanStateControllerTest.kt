/*
 * Checks that ScanStateController posts state changes to the main looper and passes onStateChanged
 * only a state that differs from the one before.
 */
package qrscanner

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanStateControllerTest {

    @Test
    fun onlyARealChangeReachesTheListenerAndOnlyOnTheMainThread() {
        val controller = ScanStateController()
        val seen = mutableListOf<Pair<ScanStateController.ScanState, Boolean>>()
        // Records each state together with whether it arrived on the main thread.
        controller.onStateChanged = { seen += it to (Looper.myLooper() == Looper.getMainLooper()) }

        // Only Scanning is expected, so Stopped must match the starting state, and the repeated
        // Scanning is no change.
        controller.state = ScanStateController.ScanState.Stopped
        controller.state = ScanStateController.ScanState.Scanning
        controller.state = ScanStateController.ScanState.Scanning
        // Posted to the main executor, so nothing has run before the main looper does.
        assertEquals(emptyList<Any>(), seen)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ScanStateController.ScanState.Scanning to true), seen)
    }
}
