package promise

import callback.ResultCallback
import java.util.concurrent.Executor

/**
 * The outcome of work done elsewhere: resolved with a value of type [D] or rejected with an error
 * of type [F], with progress of type [P] reported on the way.
 *
 * Each callback runs on the executor it was registered with ([executor] where none is given), in
 * the order of registration. A callback registered after the promise settled runs at once with the
 * current result, and one observing progress after some was reported hears the last first. A promise
 * settled again takes the new result and runs its result callbacks again; later progress reaches the
 * callbacks registered at the time.
 */
open class Promise<D, F, P>(val executor: Executor) {

    private val lock = Object()
    private val resultCallbacks = ArrayList<Pair<Executor, ResultCallback<PromiseResult<D, F>>>>()
    private val progressCallbacks = ArrayList<Pair<Executor, ResultCallback<P>>>()

    /**
     * Null while pending.
     */
    @Volatile
    var result: PromiseResult<D, F>? = null
        private set

    /**
     * The progress reported last, which a callback observing from then on hears first; null before any.
     */
    private var progress: P? = null

    /**
     * Callbacks run on the thread that settles the promise or reports progress.
     */
    constructor() : this(Executor { it.run() })

    /**
     * A promise settled from the start with [result].
     */
    constructor(result: PromiseResult<D, F>) : this() {
        this.result = result
    }

    fun resolve(value: D) {
        settle(PromiseResult(value, null, PromiseResult.Status.SUCCESS))
    }

    fun reject(error: F) {
        settle(PromiseResult(null, error, PromiseResult.Status.ERROR))
    }

    fun notifyProgress(progress: P) {
        val callbacks = synchronized(lock) {
            this.progress = progress
            progressCallbacks.toList()
        }
        for ((executor, callback) in callbacks) {
            executor.execute { callback.onResult(progress) }
        }
    }

    internal fun settle(result: PromiseResult<D, F>) {
        val callbacks = synchronized(lock) {
            this.result = result
            lock.notifyAll()
            resultCallbacks.toList()
        }
        for ((executor, callback) in callbacks) {
            executor.execute { callback.onResult(result) }
        }
    }

    /**
     * Runs [callback] on this promise's executor with the [PromiseResult] each time it settles.
     */
    fun addCallback(callback: ResultCallback<PromiseResult<D, F>>) {
        always(executor, callback)
    }

    /**
     * Runs [callback] on [executor] with the [PromiseResult] each time the promise settles.
     */
    fun always(executor: Executor, callback: ResultCallback<PromiseResult<D, F>>) {
        val current = synchronized(lock) {
            resultCallbacks.add(executor to callback)
            result
        }
        if (current != null) {
            executor.execute { callback.onResult(current) }
        }
    }

    /**
     * Runs [callback] with the value each time the promise is resolved.
     */
    @Suppress("UNCHECKED_CAST")
    fun done(executor: Executor, callback: ResultCallback<D>) {
        always(executor) { result ->
            if (result.status == PromiseResult.Status.SUCCESS) callback.onResult(result.value as D)
        }
    }

    /**
     * Runs [callback] with the error each time the promise is rejected.
     */
    @Suppress("UNCHECKED_CAST")
    fun fail(executor: Executor, callback: ResultCallback<F>) {
        always(executor) { result ->
            if (result.status == PromiseResult.Status.ERROR) callback.onResult(result.error as F)
        }
    }

    fun subscribe(callback: DoneHandler<D>) {
        done(executor, callback)
    }

    fun subscribe(callback: FailHandler<F>) {
        fail(executor, callback)
    }

    /**
     * Runs [callback] on [executor] with the progress reported last, if any, and each reported from now on.
     */
    fun observe(executor: Executor, callback: ResultCallback<P>) {
        val current = synchronized(lock) {
            progressCallbacks.add(executor to callback)
            progress
        }
        if (current != null) {
            executor.execute { callback.onResult(current) }
        }
    }

    /**
     * Blocks the calling thread until the promise has settled.
     */
    fun waitForResult(): PromiseResult<D, F> {
        synchronized(lock) {
            while (true) {
                result?.let { return it }
                lock.wait()
            }
        }
    }
}
