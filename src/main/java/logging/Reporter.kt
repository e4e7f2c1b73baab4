package logging

import com.google.android.gms.internal.ads.NonFatalErrorReporter

/**
 * Reports log events as non-fatal errors.
 */
class Reporter {

    fun e(event: Throwable) {
        NonFatalErrorReporter.report(event)
    }
}
