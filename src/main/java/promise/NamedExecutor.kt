package promise

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs its commands one after another, in order, on one background thread named [name].
 */
class NamedExecutor(name: String) : Executor by Executors.newSingleThreadExecutor({ command ->
    Thread(command, name).apply { isDaemon = true }
})
