package promise

import java.util.concurrent.Executor

/**
 * Owner of a queue: work [enqueue]d here runs in order on one background thread named after the
 * owner ([name], or the class name when it is null).
 */
open class PromiseBase(name: String?) {
    @JvmField
    val promiseExecutor: Executor = NamedExecutor(name ?: javaClass.simpleName)

    fun enqueue(task: Runnable) {
        promiseExecutor.execute(task)
    }

    /**
     * Produces the result a [PromiseTask] settles its promise with.
     */
    interface ResultFactory<D, F, P> {
        fun createResult(promise: Promise<D, F, P>): PromiseResult<D, F>
    }
}
