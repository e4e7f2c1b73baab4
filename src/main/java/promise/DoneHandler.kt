package promise

import callback.ResultCallback

/**
 * Receives the value a [Promise] is resolved with.
 */
fun interface DoneHandler<D> : ResultCallback<D>
