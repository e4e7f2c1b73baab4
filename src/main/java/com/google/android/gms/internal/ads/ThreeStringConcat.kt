/*
 * A null part is written as the text "null" by Kotlin's nullable plus.
 */
package com.google.android.gms.internal.ads

/**
 * Joins three strings.
 */
object ThreeStringConcat {
    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String = first + second + third
}
