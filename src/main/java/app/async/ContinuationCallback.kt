/*
 * Bridges a callback-style result into a completable value: each TaskResult delivered to onResult
 * settles the wrapped continuation with its success value, its error, or a cancellation.
 */
package app.async

import callback.ResultCallback
import app.deferred.CompletableValue
import app.deferred.CompletableValueImpl
import app.result.TaskResult
import app.result.TaskResult.ResultType

/**
 * A [ResultCallback] that hands each [TaskResult] on to [continuation].
 */
internal class ContinuationCallback<T>(
    continuation: CompletableValueImpl<T>
) : ResultCallback<TaskResult<T>> {

    val continuation: CompletableValue<T> = continuation

    override fun onResult(result: TaskResult<T>) {
        with(continuation) {
            when (result.type) {
                ResultType.SUCCESS -> complete(result.value)
                ResultType.ERROR -> completeExceptionally(result.error)
                ResultType.CANCELLED -> cancel(null)
                // A result with no type still settles the continuation, as a failure carrying
                // IllegalStateException, so nothing is left pending.
                null -> completeExceptionally(IllegalStateException("resultType is unexpectedly null"))
            }
        }
    }
}
