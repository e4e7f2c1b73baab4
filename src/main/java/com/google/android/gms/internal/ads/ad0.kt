package com.google.android.gms.internal.ads

import android.util.Log

/**
 * Reports an error the app carries on after.
 */
object ad0 {
    @JvmStatic
    fun k(error: Throwable) {
        Log.e("SikkertSpil", "Non-fatal error", error)
    }
}
