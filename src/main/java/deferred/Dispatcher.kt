package deferred

import java.util.concurrent.Executor
import promise.PromiseBase

/**
 * A [PromiseBase] whose queued work is [dispatch]ed.
 */
open class Dispatcher(name: String?) : PromiseBase(name) {
    @JvmField
    val executor: Executor = promiseExecutor

    fun dispatch(action: Runnable) {
        enqueue(action)
    }
}
