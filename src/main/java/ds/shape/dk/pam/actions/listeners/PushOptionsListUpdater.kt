package ds.shape.dk.pam.actions.listeners

import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting

/**
 * Interface which is called when the settings list should be updated with new settings.
 */
public fun interface PushOptionsListUpdater {

    /**
     * @param generalSetting a list of [GeneralSetting].
     */
    public fun listUpdater(generalSetting: List<GeneralSetting>)
}
