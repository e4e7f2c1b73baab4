package deferred

import java.util.concurrent.Executor
import promise.PromiseBase

/**
 * A [PromiseBase] whose queued work is [post]ed.
 */
abstract class AbstractTask(name: String?) : PromiseBase(name) {
    @JvmField
    val executor: Executor = promiseExecutor

    fun post(task: Runnable) {
        enqueue(task)
    }
}
