package ds.shape.dk.pam.actions.listeners

import ds.shape.dk.pam.ui.tabbedactivity.AppSettingsRecyclerItem

/**
 * A listener for the app setting options.
 */
public interface OnAppSettingOptionsListener {

    /**
     * This is triggered when the app setting info is clicked.
     */
    public fun onAppSettingInfoClick()

    /**
     * This is called when one of the app setting options was toggled.
     *
     * @param appSetting the settings option which was toggled
     * @param isChecked whether the setting was enabled or disabled after the toggle
     * @param processAfterWorkFinished a function to call once the host app's work for the toggle has finished.
     */
    public fun onAppSettingOptionActivated(
        appSetting: AppSettingsRecyclerItem.Item,
        isChecked: Boolean,
        processAfterWorkFinished: (wasSuccess: Boolean) -> Unit,
    )
}
