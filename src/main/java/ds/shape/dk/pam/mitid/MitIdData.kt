/*
 * Parcelable holder for a MitID URL and a loading-state flag.
 */
package ds.shape.dk.pam.mitid

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MitIdData(
    val url: String,
    val showLoadingState: Boolean
) : Parcelable
