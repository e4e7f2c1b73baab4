/*
 * Contract for emitting a tagged message at an integer level, with an optional throwable and text
 * supplied lazily by msg.
 */
package app.logging

interface Logger {

    fun log(tag: String, level: Int, throwable: Throwable?, msg: () -> String)
}
