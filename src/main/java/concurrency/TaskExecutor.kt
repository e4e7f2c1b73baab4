package concurrency

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs tasks one after another on a background thread of its own, so a task may wait (for a
 * lock, for instance) without holding up the main thread.
 */
class TaskExecutor : Executor {
    private val thread = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "TaskExecutor").apply { isDaemon = true }
    }

    override fun execute(task: Runnable) {
        thread.execute(task)
    }
}
