package backend

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the stand-in backend (stubs/backend) before each test and stops it after, so each test starts from data.json.
 * After the test it also closes the activities launchApp started, so that their screens stop observing the login
 * SDK, which outlives the test as it would the process.
 */
class StandInBackendRule : ExternalResource() {
    lateinit var backend: StandInBackend
        private set

    override fun before() {
        backend = StandInBackend().apply { start() }
    }

    override fun after() {
        launched.forEach { it.close() }
        launched.clear()
        // The screens' flows end on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }
}
