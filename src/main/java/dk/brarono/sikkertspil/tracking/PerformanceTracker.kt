package dk.brarono.sikkertspil.tracking

import android.os.SystemClock
import android.util.Log

/**
 * Times app operations: each trace starts when it is created and is logged with its duration when
 * stopped; a cancelled trace is dropped.
 */
object PerformanceTracker {

    private const val TAG = "PerformanceTracker"

    /**
     * Starts timing a QR identification, from the scanned id to its result.
     */
    fun trackQRAuthentication(): Tracker = Tracker("qr_authentication")

    /**
     * One running trace. Only the first stop or cancel counts.
     */
    class Tracker(val name: String) {
        private val startedAt = SystemClock.elapsedRealtime()
        private var finished = false

        fun stopTracking() {
            if (finished) return
            finished = true
            Log.i(TAG, "$name took ${SystemClock.elapsedRealtime() - startedAt} ms")
        }

        fun cancelTracking() {
            finished = true
        }
    }
}
