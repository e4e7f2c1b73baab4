/*
 * Describes one app settings entry by its resource ids, tag and optional state, and writes it to
 * and rebuilds it from an Android Parcel. Each nullable field is written as a presence flag of 1
 * or 0, followed by its value when the flag is 1. createFromParcel must read the fields in exactly
 * the order that writeToParcel writes them.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AppSettingsItem(
    @StringRes val headerResId: Int?,
    @DrawableRes val imageResId: Int,
    @StringRes val nameResId: Int,
    @DrawableRes val infoIconResId: Int?,
    val appSettingsItemTag: AppSettingsItemTag,
    val isActivated: Boolean? = null,
    val onAppSettingOptionsListener: Int? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * For example, a null headerResId writes a single 0 first, and an isActivated of true later
     * writes 1 and then 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (headerResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(headerResId)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(imageResId)
        parcel.writeInt(nameResId)

        if (infoIconResId != null) {
            parcel.writeInt(1)
            parcel.writeInt(infoIconResId)
        } else {
            parcel.writeInt(0)
        }

        // The tag is written as its enum constant name, so the reading side must know the same
        // constant names.
        parcel.writeString(appSettingsItemTag.name)

        if (isActivated != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isActivated) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (onAppSettingOptionsListener != null) {
            parcel.writeInt(1)
            parcel.writeInt(onAppSettingOptionsListener)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSettingsItem> = object : Parcelable.Creator<AppSettingsItem> {
            override fun createFromParcel(parcel: Parcel): AppSettingsItem {
                val headerResId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                val imageResId: Int = parcel.readInt()
                val nameResId: Int = parcel.readInt()
                val infoIconResId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                // valueOf throws if the name matches no AppSettingsItemTag constant, and the !!
                // throws if the string read is null.
                val appSettingsItemTag: AppSettingsItemTag = AppSettingsItemTag.valueOf(parcel.readString()!!)
                // The Boolean is read back by comparing the stored int with 0, so the written 1
                // becomes true.
                val isActivated: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val onAppSettingOptionsListener: Int? = if (parcel.readInt() != 0) parcel.readInt() else null

                return AppSettingsItem(
                    headerResId,
                    imageResId,
                    nameResId,
                    infoIconResId,
                    appSettingsItemTag,
                    isActivated,
                    onAppSettingOptionsListener
                )
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<AppSettingsItem?> {
                return arrayOfNulls(size)
            }

        }
    }
}
