package backend

import org.junit.rules.ExternalResource

/** Starts the stand-in backend (stubs/backend) before each test and stops it after, so each test starts from data.json. */
class StandInBackendRule : ExternalResource() {
    lateinit var backend: StandInBackend
        private set

    override fun before() {
        backend = StandInBackend().apply { start() }
    }

    override fun after() = backend.stop()
}
