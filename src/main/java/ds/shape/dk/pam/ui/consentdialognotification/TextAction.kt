/*
 * Carries three nullable strings (type, highlighted, content) and writes them to a Parcel as three
 * strings in that order.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.os.Parcel
import android.os.Parcelable

data class TextAction(val type: String?, val highlighted: String?, val content: String?) :
        Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(highlighted)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextAction> {
            // Reads the strings in the order writeToParcel wrote them, because reordering either
            // side would shift values between fields. Null values round-trip, since writeString
            // and readString accept null.
            override fun createFromParcel(parcel: Parcel): TextAction {
                return TextAction(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TextAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
