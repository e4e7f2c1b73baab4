package callback

/**
 * Receives one value: a promise's result, error or progress, depending on where it is registered.
 */
fun interface ResultCallback<in T> {
    fun onResult(result: T)
}
