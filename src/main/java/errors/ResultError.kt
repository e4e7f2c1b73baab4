package errors

/**
 * Why a request failed: the error of a failed [result.Result], handed on to the promises that wait
 * for it.
 */
open class ResultError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
