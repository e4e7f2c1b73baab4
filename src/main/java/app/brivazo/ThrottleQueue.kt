package app.brivazo

import java.util.ArrayDeque

/**
 * Holds runnables waiting to run, together with a batch size and a delay in milliseconds.
 */
class ThrottleQueue {
    val pending = ArrayDeque<Runnable>()
    val maxPerBatch = 50
    val delayMillis = 8L

    /**
     * Runs all pending tasks in order at once; an empty queue does nothing.
     */
    fun drain() {
        val task = pending.poll()
        if (task != null) {
            task.run()
            drain()
        }
    }

    /**
     * Drops the pending tasks, so a new batch starts from an empty queue.
     */
    fun reset() {
        pending.clear()
    }
}
