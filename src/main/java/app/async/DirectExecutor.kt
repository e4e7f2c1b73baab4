/*
 * Executor that runs each command synchronously on the calling thread, before execute returns.
 */
package app.async

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {

    override fun execute(command: Runnable) {
        command.run()
    }
}
