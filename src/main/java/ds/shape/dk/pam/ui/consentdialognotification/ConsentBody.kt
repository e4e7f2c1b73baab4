/*
 * Makes a consent description and its list of text actions Parcelable. writeToParcel writes the
 * description, then the action count, then each action, and createFromParcel reads them back in
 * that same order.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.os.Parcel
import android.os.Parcelable

data class ConsentBody(
    val description: String?,
    val actions: List<TextAction>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ConsentBody> {
        override fun createFromParcel(source: Parcel): ConsentBody {
            val description = source.readString()
            // The count written by writeToParcel sets how many actions are read back; with a count
            // of 0 the list stays empty.
            var count = source.readInt()
            val actions = ArrayList<TextAction>(count)
            while (count != 0) {
                actions.add(TextAction.CREATOR.createFromParcel(source) as TextAction)
                count--
            }
            return ConsentBody(description, actions)
        }

        override fun newArray(size: Int): Array<ConsentBody?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeInt(actions.size)
        for (action in actions) {
            action.writeToParcel(dest, 0)
        }
    }
}
