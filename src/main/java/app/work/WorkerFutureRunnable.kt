package app.work

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

/**
 * A [Runnable] which completes the worker's future: with a retry result if its constraints
 * became unmet, otherwise with the inner future.
 */
class WorkerFutureRunnable constructor(
    val worker: ConstraintTrackingWorker,
    val innerFuture: e9.b_2<ListenableWorker.Result>
) : Runnable {

    override fun run() {
        synchronized(worker.f) {
            if (worker.g) {
                // reads the log tag, which initializes it
                ConstraintTrackingLog.TAG
                // if the worker is preempted due to a constraint change, mark that the work is still incomplete
                worker.h.i(ListenableWorker.Result.retry())
            } else {
                worker.h.k(innerFuture)
            }
        }
    }

}
