/*
 * Parcelable plain form of one step, where every field, including the ConsentBody body, may be
 * null.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationConsentTextElement(
    val header: String?,
    val subHeader: String?,
    val body: ConsentBody?,
    val confirm: String?,
    val cancel: String?,
    val link: String?,
) : Parcelable
