/*
 * Lists the quick login methods, each pairing an icon drawable with a label string resource.
 * Parcelable is implemented by hand and writes only the constant's name. createFromParcel resolves
 * that name with valueOf, so renaming a constant breaks parcels written under the old name, and a
 * null string throws.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.os.Parcel
import android.os.Parcelable
import ds.shape.dk.pam.R

internal enum class QuickLoginOption(val imageResId: Int, val nameResId: Int) : Parcelable {
    PIN_CODE(R.drawable.ds_shape_dk_pam_ic_login_pincode, R.string.ds_shape_dk_pam_login_type_pincode),
    FINGERPRINT(R.drawable.ds_shape_dk_pam_ic_login_fingerprint, R.string.ds_shape_dk_pam_login_type_fingerprint),
    AUTO_LOGIN(R.drawable.ds_shape_dk_pam_ic_login_background, R.string.ds_shape_dk_pam_activate_auto_login);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<QuickLoginOption> {

        override fun createFromParcel(parcel: Parcel): QuickLoginOption {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuickLoginOption?> {
            return arrayOfNulls(size)
        }
    }
}
