package qrscanner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cards.CardItem

/**
 * Resource ids for the camera permission card, plus its action button.
 */
class PermissionViewModel(
    @StringRes val titleRes: Int,
    @ColorRes val titleColor: Int,
    @StringRes val descriptionRes: Int,
    @ColorRes val descriptionColor: Int,
    val actionButton: CardItem,
    @DrawableRes val iconRes: Int
)
