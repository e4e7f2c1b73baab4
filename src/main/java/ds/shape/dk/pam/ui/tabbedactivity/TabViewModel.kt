/*
 * A Parcelable tab model holding an id and a title, which are written and read in that order. This
 * CREATOR always builds a plain TabViewModel, and a missing string throws through !!.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.os.Parcel
import android.os.Parcelable

/** Data model for a tab. */
open class TabViewModel(open val id: String, open val title: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<TabViewModel> {

        override fun createFromParcel(parcel: Parcel): TabViewModel {
            return TabViewModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TabViewModel?> = arrayOfNulls(size)
    }
}
