package ds.shape.dk.pam.actions.listeners

import android.content.Context
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting

/**
 * Communicator between the push options & PAM.
 */
public interface PushOptionsCommunicator {

    /**
     * Triggered when a new list of [GeneralSetting] should be populated.
     *
     * @param listUpdater Interface which is called when the list should be updated with new settings.
     */
    public fun updateList(listUpdater: PushOptionsListUpdater)

    /**
     * Triggered when a [GeneralSetting] was toggled.
     *
     * @param context The context needed to perform actions.
     * @param setting The settings object.
     * @param enabled Whether the setting should be enabled or disabled.
     * @param optionListener Listener being triggered with the result of the toggle.
     *
     */
    public fun onGeneralSettingOptionActivated(context: Context, setting: GeneralSetting, enabled: Boolean, optionListener: OnOptionChanged)
}
