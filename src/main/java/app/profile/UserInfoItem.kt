package app.profile

import androidx.annotation.StringRes
import com.google.android.gms.internal.measurement.DensityConverter
import ds.danskespil.sikkertspil.R
import list.ListItem
import profileui.ProfileItem
import app.ui.ImageSpec
import app.ui.UiText

/**
 * Row item for a user info card: label, optional text and an optional trailing view.
 *
 * @param labelRes      String resource for the row label.
 * @param subtitle      Text for the row; may be null.
 * @param position      Controls which rounded-corner background drawable to use.
 * @param item          Meta source: provides the icon, text, toggle state and margins.
 * @param topMargin     Space above the row in dp, converted with [DensityConverter.dpToPx].
 */
class UserInfoItem(
    @StringRes labelRes: Int,
    subtitle: String? = null,
    position: CardPosition = CardPosition.MIDDLE,
    item: ProfileItem? = null,
    topMargin: Int = 0,
    val onClick: Function0<Unit>? = null,
) : ListItem() {
    val label    = UiText.StyledText.StyledResource(labelRes)
    /**
     * A null subtitle shows as empty text, but hasSubtitle still tells null apart, so an empty
     * string counts as given.
     */
    val subtitle = UiText.StyledText.StyledString(subtitle ?: "")

    /**
     * This when covers every CardPosition, so a new position will not compile until it gets a
     * background here.
     */
    val backgroundRes = when (position) {
        CardPosition.TOP    -> R.drawable.bg_user_info_top
        CardPosition.MIDDLE -> R.drawable.bg_user_info_middle
        CardPosition.BOTTOM -> R.drawable.bg_user_info_bottom
        CardPosition.SINGLE -> R.drawable.bg_user_info_single
    }
    /** Height of the right-side view. */
    val rightViewDefaultHeight = DensityConverter.dpToPx(topMargin).toInt()
    /** True when a meta item is present. */
    val hasValue   = item != null
    /** Icon to show on the right side. null if not applicable. */
    val valueIcon: ImageSpec.ImageResult.ResourceResult? = if (item is ProfileItem.IconItem) {
        // The is check smart-casts item so iconRes can be read; any other item type, or no item,
        // leaves this null.
        ImageSpec.ImageResult.ResourceResult(item.iconRes)
    } else null

    /** Text to show on the right side. null if not shown. */
    val valueText: UiText.StyledText.StyledResource? = if (item is ProfileItem.CreateUsernameItem) {
        // Only CreateUsernameItem supplies text; an item of another type leaves hasValue true
        // while this stays null.
        UiText.StyledText.StyledResource(item.labelRes)
    } else null

    /** True when this is a toggle row. */
    val hasToggle  = item is ProfileItem.ToggleItem
    /**
     * Initial checked state for the toggle. Only meaningful when [hasToggle] is true.
     * Set from the ProfileItem's `checked` field; false for non-toggle rows.
     */
    val toggleChecked = (item as? ProfileItem.ToggleItem)?.checked ?: false
    // Start and end margins from the meta item; 0 when there is none.
    val marginStart: Int = if (item != null) DensityConverter.dpToPx(item.titleRes).toInt() else 0
    val marginEnd: Int = if (item != null) DensityConverter.dpToPx(item.subtitleRes).toInt() else 0
    /** True for rows that can be tapped. */
    val isClickable = onClick != null
    /** Color for the right-side value text: clickable or display-only. */
    val textColorRes = if (isClickable) R.color.user_info_value_clickable else R.color.user_info_value
    /** Divider is visible for TOP and MIDDLE positions; hidden for BOTTOM and SINGLE. */
    val showDivider = position == CardPosition.TOP || position == CardPosition.MIDDLE
    /** True when a subtitle text was given. */
    val hasSubtitle = subtitle != null
}
