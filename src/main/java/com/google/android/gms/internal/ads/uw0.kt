package com.google.android.gms.internal.ads

/**
 * Read-only lists.
 */
object uw0 {
    @JvmStatic
    fun <T> l(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> m(vararg elements: T): List<T> = listOf(*elements)
}
