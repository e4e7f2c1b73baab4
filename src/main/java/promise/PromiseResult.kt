package promise

/**
 * How a [Promise] settled: with [value] on [Status.SUCCESS], with [error] on [Status.ERROR].
 */
data class PromiseResult<D, F>(val value: D?, val error: F?, val status: Status) {
    enum class Status {
        SUCCESS,
        ERROR
    }
}
