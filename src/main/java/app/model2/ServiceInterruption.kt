/*
 * Parcelable record pairing an interruption id with its status message.
 */
package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceInterruption(
        val interruptionId: Long,
        val message: StatusMessage) : Parcelable
