package promise

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the promise settles: returns its value, or throws its error. Only the first
 * result counts.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <D, F : Throwable, P> Promise<D, F, P>.await(): D = suspendCancellableCoroutine { continuation ->
    val resumed = AtomicBoolean()
    addCallback { result ->
        if (resumed.compareAndSet(false, true)) {
            if (result.status == PromiseResult.Status.SUCCESS) {
                continuation.resume(result.value as D)
            } else {
                continuation.resumeWithException(result.error as Throwable)
            }
        }
    }
}
