package backend

import org.junit.rules.ExternalResource

/**
 * Starts the stand-in backend (stubs/backend) before each test and stops it after, so each test starts from data.json.
 * After the test it also ends the app's process (endProcess), which the login SDK's singletons outlive here: the
 * activities launchApp started close, so that their screens stop observing the SDK, and the SDK's login, whose portal
 * session the next backend does not know, is gone, so that the next test starts logged out as a new process does.
 */
class StandInBackendRule : ExternalResource() {
    lateinit var backend: StandInBackend
        private set

    override fun before() {
        backend = StandInBackend().apply { start() }
    }

    /** Stops the stand-in even when endProcess throws, so that its port is free for the next test. */
    override fun after() {
        try {
            endProcess()
        } finally {
            backend.stop()
        }
    }
}
