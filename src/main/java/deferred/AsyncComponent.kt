package deferred

import promise.PromiseBase

/**
 * A [PromiseBase] whose queued work is run by [runAsync].
 */
abstract class AsyncComponent(name: String?) : PromiseBase(name) {
    fun runAsync(task: Runnable) {
        enqueue(task)
    }
}
