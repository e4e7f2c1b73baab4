/*
 * Runs its task, then takes the next task from the shared queue and posts it after delayMillis,
 * chaining until the queue is empty.
 */
package app.brivazo

import android.os.Handler

class ThrottledRunnable(
    private val task: Runnable,
    private val queue: ThrottleQueue,
    private val delayMillis: Long
) : Runnable {

    override fun run() {
        task.run()

        // Schedule the next queued task after the delay.
        val nextTask = queue.pending.poll()
        if (nextTask != null) {
            // Handler() binds to the calling thread's Looper, so each chained task runs on this
            // thread.
            Handler().postDelayed(
                ThrottledRunnable(nextTask, queue, delayMillis),
                delayMillis
            )
        }
    }
}
