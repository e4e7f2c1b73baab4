package ds.shape.dk.pam.login.quickloginprompt.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Contains information about a passed in quick-login prompt action.
 */
@Parcelize
internal data class QuickLoginSheetAction(
    val loginCount: Int
) : Parcelable
