package app.ui

/**
 * A value, often a lambda, together with a [key]; two of them are equal when both value and key
 * are.
 */
data class KeyedValue<T>(val value: T, val key: String = "")
