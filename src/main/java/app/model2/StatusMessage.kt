/*
 * Parcelable status message holding a title and an info string.
 */
package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StatusMessage(
        val title: String,
        val info: String
): Parcelable
