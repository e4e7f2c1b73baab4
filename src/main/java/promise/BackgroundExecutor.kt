package promise

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs each command on a background thread of a shared pool, so commands may run side by side.
 */
class BackgroundExecutor : Executor by pool {
    private companion object {
        val pool: Executor = Executors.newCachedThreadPool { command ->
            Thread(command, "BackgroundExecutor").apply { isDaemon = true }
        }
    }
}
