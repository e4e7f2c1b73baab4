package settings

import app.profile.BaseItemList
import app.profile.CardPosition
import app.profile.UserInfoItem
import ds.danskespil.sikkertspil.R
import itembinding.ItemObservable
import list.ListItem
import profileui.ProfileItem

/**
 * The app settings tab: quick login, auto login and biometrics as toggle rows, and the username
 * setting when it applies. Quick and auto login run their callbacks when tapped; the biometrics
 * row only shows its state.
 */
class AppSettingsItemList(
    hasSavedLogin: Boolean,
    autoLoginEnabled: Boolean,
    biometricEnabled: Boolean,
    showUserNameSetting: Boolean,
    onCreateUserNameClicked: () -> Unit,
    onStartQuickLogin: () -> Unit,
    onToggleAutoLogin: () -> Unit,
) : BaseItemList() {

    override val titleRes: Int
        get() = R.string.profile_tab_appSettings_title

    @JvmField
    val items: List<ListItem> = listOfNotNull(
        UserInfoItem(
            R.string.appSettings_label_quickLogin,
            position = CardPosition.TOP,
            item = ProfileItem.ToggleItem(hasSavedLogin),
            onClick = onStartQuickLogin,
        ),
        UserInfoItem(
            R.string.appSettings_label_autoLogin,
            position = CardPosition.MIDDLE,
            item = ProfileItem.ToggleItem(autoLoginEnabled),
            onClick = onToggleAutoLogin,
        ),
        UserInfoItem(
            R.string.appSettings_label_biometrics,
            position = if (showUserNameSetting) CardPosition.MIDDLE else CardPosition.BOTTOM,
            item = ProfileItem.ToggleItem(biometricEnabled),
        ),
        if (showUserNameSetting) {
            UserInfoItem(
                R.string.profileItem_label_username,
                position = CardPosition.BOTTOM,
                item = ProfileItem.CreateUsernameItem(),
                onClick = onCreateUserNameClicked,
            )
        } else {
            null
        },
    )

    @JvmField
    val viewTypeMap = ItemObservable<ListItem>().apply {
        register(R.layout.profile_item_info_group, UserInfoItem::class.java)
    }
}
