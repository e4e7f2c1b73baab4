/*
 * Process-wide login start time, and its formatting as an elapsed HH:MM:SS string.
 */
package ds.shape.dk.pam.ui.complianceheader

import java.util.concurrent.TimeUnit

internal object TimerUtils {
    // -1 means no login start time is recorded
    private var LOGIN_START_TIME: Long = -1

    /**
     * Pads only single digits, so 100 or more hours print in full.
     */
    private fun zeroPadding(value: Long): String {
        return if (value > 9) {
            value.toString()
        } else {
            "0$value"
        }
    }

    /**
     * Returns "" when no start time is set. Example: a diff of 3,725,000 ms gives 1 h, 62 % 60 = 2
     * min and 3725 % 60 = 5 s, which prints "01:02:05".
     */
    fun getCurrentTimeDifference(): String {
        var elapsedTime = ""
        if (LOGIN_START_TIME > -1) {
            val diff = System.currentTimeMillis() - LOGIN_START_TIME
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1)
            elapsedTime = "${zeroPadding(hours)}:${zeroPadding(minutes)}:${zeroPadding(seconds)}"
        }
        return elapsedTime
    }

    fun resetStartTime() {
        LOGIN_START_TIME = -1L
    }

    /**
     * Sets the start only if none is recorded, so repeated logins keep the first start time.
     */
    fun setStartTime() {
        if (LOGIN_START_TIME == -1L)
            LOGIN_START_TIME = System.currentTimeMillis()
    }

}
