package deferred

import callback.ResultCallback
import java.util.concurrent.Executor

/**
 * A [promise.Promise] under the names its Java callers use: progress is published and subscribed
 * to, and [then] takes the resolved value.
 */
open class Promise<D, F, P> : promise.Promise<D, F, P>() {

    fun publish(progress: P) {
        notifyProgress(progress)
    }

    fun subscribe(executor: Executor, callback: ResultCallback<P>) {
        observe(executor, callback)
    }

    fun progress(onProgress: ResultCallback<P>) {
        observe(executor, onProgress)
    }

    fun then(executor: Executor, callback: ResultCallback<D>) {
        done(executor, callback)
    }
}
