package com.google.android.gms.internal.ads

/**
 * Joins three strings.
 */
object vc0 {
    @JvmStatic
    fun a(first: String?, second: String?, third: String?): String = first + second + third
}
