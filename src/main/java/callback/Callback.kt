package callback

/**
 * Work queued on a [promise.PromiseBase].
 */
interface Callback : Runnable
