package backend

import android.os.Looper
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesLoginState
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the stand-in backend (stubs/backend) before each test and stops it after, so each test starts from data.json.
 * The login SDK keeps its session in statics, which outlive a test as they would not a process: after the test the
 * rule closes the activities launchApp started, so that their screens stop observing the SDK, and ends the SDK's
 * session, so that the next test starts logged out as a new process does.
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
        AccountKit.getInstance().accountStore.clearAccountStore()
        ResponsibleMessagesLoginState.setLogin(false)
        backend.stop()
    }
}
