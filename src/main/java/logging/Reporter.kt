package logging

import com.google.android.gms.internal.ads.ad0

/**
 * Reports log events as non-fatal errors.
 */
class Reporter {

    fun e(event: Throwable) {
        ad0.k(event)
    }
}
