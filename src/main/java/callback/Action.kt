package callback

/**
 * Work dispatched on a [deferred.Dispatcher].
 */
interface Action : Runnable
