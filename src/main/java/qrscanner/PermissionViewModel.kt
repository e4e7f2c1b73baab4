/*
 * Binding model for the camera permission card: title, description and icon resource ids, text
 * colours and the action button.
 */
package qrscanner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cards.CardItem

class PermissionViewModel(
    @JvmField @StringRes val titleRes: Int,
    @JvmField @ColorRes val titleColor: Int,
    @JvmField @StringRes val descriptionRes: Int,
    @JvmField @ColorRes val descriptionColor: Int,
    @JvmField val actionButton: CardItem,
    @JvmField @DrawableRes val iconRes: Int
)
