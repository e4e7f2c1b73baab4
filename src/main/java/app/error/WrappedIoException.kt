package app.error

import java.io.IOException

/**
 * Wrapper to access original IOException.
 */
class WrappedIoException(cause: IOException) : RuntimeException(cause) {
    /**
     * Always the IOException given at construction; latestIoError may be reassigned.
     */
    val ioError: IOException = cause
    var latestIoError: IOException? = cause
}
