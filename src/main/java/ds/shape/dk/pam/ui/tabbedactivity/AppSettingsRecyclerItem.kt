/*
 * Models the rows of an app-settings list as a closed set, so a when over AppSettingsRecyclerItem
 * covers Item and Header exhaustively.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import ds.shape.dk.pam.actions.listeners.OnAppSettingOptionsListener

sealed class AppSettingsRecyclerItem {
    /**
     * Data-class equality compares every field, the listener included.
     */
    data class Item(
        val imageResId: Int,
        val nameResId: Int,
        val infoIconResId: Int?,
        val appSettingsItemTag: AppSettingsItemTag,
        val isActivated: Boolean = false,
        val onAppSettingOptionsListener: OnAppSettingOptionsListener? = null
    ) : AppSettingsRecyclerItem()

    data class Header(val headerResId: Int?) : AppSettingsRecyclerItem()
}
