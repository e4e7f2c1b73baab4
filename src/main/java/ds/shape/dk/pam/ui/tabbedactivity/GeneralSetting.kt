/*
 * Parcelable settings rows, either a header or a checkable option, both exposing id through the
 * abstract property.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.os.Parcelable
import ds.shape.dk.pam.ui.PamText
import kotlinx.android.parcel.Parcelize

sealed class GeneralSetting : Parcelable {
    abstract val id: Int

    @Parcelize
    data class Header(
        val name: PamText,
        override val id: Int
    ) : GeneralSetting()

    @Parcelize
    data class Option(
        val name: PamText,
        override val id: Int,
        var checked: Boolean,
        var isViewEnabled: Boolean = true,
        val requiresPushConsent: Boolean = false
    ) : GeneralSetting()
}
