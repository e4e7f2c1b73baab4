package profileui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ds.danskespil.sikkertspil.R

sealed class ProfileItem(val titleRes: Int, val subtitleRes: Int) {
    // Item shown with an icon
    open class IconItem(
        @DrawableRes val iconRes: Int,
        titleRes: Int,
        subtitleRes: Int,
    ) : ProfileItem(titleRes, subtitleRes) {
        object InfoCircleItem :
            IconItem(R.drawable.ic_info_circle_light_blue, 8, 20)

        object ArrowRightItem : IconItem(R.drawable.ic_arrow_right, 19, 17)
    }

    // Item with the create username label
    class CreateUsernameItem : ProfileItem(0, 19) {
        /**
         * The label is the same for every instance and is never passed through the constructor.
         */
        @StringRes
        val labelRes: Int = R.string.profileItem_label_createUsername
    }

    // Item holding a checked state
    class ToggleItem(
        val checked: Boolean,
    ) : ProfileItem(0, 20)
}
