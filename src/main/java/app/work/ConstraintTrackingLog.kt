/*
 * Holds one shared log tag, built by WorkManager's Logger prefixing an empty name.
 */
package app.work

import androidx.work.Logger

object ConstraintTrackingLog {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("")
}
