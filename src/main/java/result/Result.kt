/*
 * Holds either a success value or a ResultError, and no other case can exist.
 */
package result

import errors.ResultError

sealed class Result<Value> {
    class Success<Value>(val value: Value) : Result<Value>()
    class Failure<Value>(val error: ResultError) : Result<Value>()
}
