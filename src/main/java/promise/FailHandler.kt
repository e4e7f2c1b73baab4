package promise

import callback.ResultCallback

/**
 * Receives the error a [Promise] is rejected with.
 */
fun interface FailHandler<F> : ResultCallback<F>
