/*
 * Tab model for a page showing a WebEndPoint, parceled as three strings: id, title and the
 * endpoint's enum name.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.os.Parcel
import android.os.Parcelable
import ds.shape.dk.pam.WebEndPoint

open class WebViewTabViewModel(override val id: String, override val title: String,
                               val endPoint: WebEndPoint): TabViewModel(id, title) {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(title)
		dest.writeString(endPoint.name)
	}

	companion object CREATOR : Parcelable.Creator<WebViewTabViewModel> {
		override fun createFromParcel(source: Parcel): WebViewTabViewModel {
			// Reads in writeToParcel's order; a null string or an unknown endpoint name throws
			// here.
			return WebViewTabViewModel(
					source.readString()!!,
					source.readString()!!,
					WebEndPoint.valueOf(source.readString()!!))
		}

		override fun newArray(size: Int): Array<out WebViewTabViewModel?> = arrayOfNulls(size)
	}
}
