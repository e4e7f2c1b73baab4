package com.google.android.gms.internal.ads

import android.util.Log

/**
 * Reports an error the app carries on after.
 */
object NonFatalErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        Log.e("SikkertSpil", "Non-fatal error", error)
    }
}
