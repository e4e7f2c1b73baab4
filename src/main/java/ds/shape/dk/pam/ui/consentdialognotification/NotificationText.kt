/*
 * Holds a connection-error text element, the existing-user consent text and an optional
 * reconsidering-user text, and writes its own Parcelable form so it can travel in a Parcel.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: the error element,
 * then the existing text, then an int flag, followed by the reconsidering text only when that flag
 * is 1.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class NotificationText(
        val connectionError: NotificationConsentTextElement,
        val existingUser: NotificationConsentText,
        val reconsideringUser: NotificationConsentText?
) : Parcelable {

    /**
     * Returns reconsideringUser when it is set and falls back to existingUser only when it is
     * null.
     */
    val existingUserIfReconsiderIsNull
            get() = reconsideringUser ?: existingUser

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        connectionError.writeToParcel(parcel, 0)
        existingUser.writeToParcel(parcel, 0)
        // A presence flag precedes the optional reconsidering text
        if (reconsideringUser != null) {
            parcel.writeInt(1)
            reconsideringUser.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationText> {
            override fun createFromParcel(parcel: Parcel): NotificationText {
                // Reads the fields in write order. A flag of 0 gives a null reconsideringUser, and
                // any other value reads a third text.
                return NotificationText(
                        parcelableCreator<NotificationConsentTextElement>().createFromParcel(
                                parcel
                        ), parcelableCreator<NotificationConsentText>().createFromParcel(
                        parcel
                ), if (parcel.readInt() == 0) null else parcelableCreator<NotificationConsentText>().createFromParcel(
                        parcel
                )
                )
            }

            override fun newArray(size: Int): Array<NotificationText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
