/*
 * Parcelable consent texts for the dialog steps; the third step may be absent and defaults to
 * null.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationConsentText(
    val step1: NotificationConsentTextElement,
    val step2: NotificationConsentTextElement,
    val step3: NotificationConsentTextElement? = null,
) : Parcelable
