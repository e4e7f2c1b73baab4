/*
 * Holds the latest config outcome in a process-wide object and forwards each change to a single
 * callback. setConfig and setError feed it, and a newly assigned callback is called at once with
 * the current state.
 */
package ds.shape.dk.pam.responsiblemessages

import ds.shape.dk.pam.configuration.ConfigurationData

object ResponsibleMessagesConfigState {
    private var configState: ConfigState = ConfigState.Uninitialized
    var onConfigStateChanged: (ConfigState) -> Unit = {}
        set(value) {
            value.takeIf { this.onConfigStateChanged != value }?.invoke(configState)
            field = value
        }

    @JvmStatic
    fun setConfig(config: ConfigurationData.ResponsibleMessagesConfig?) {
        setConfigState(ConfigState.Received(config))
    }

    @JvmStatic
    fun setError() {
        setConfigState(ConfigState.Error)
    }

    private fun setConfigState(configState: ConfigState) {
        // Received is a data class, so two receipts with equal configs count as no change.
        if (this.configState != configState) {
            onConfigStateChanged(configState)
        }

        this.configState = configState
    }

    sealed class ConfigState {
        object Uninitialized : ConfigState()
        data class Received(val config: ConfigurationData.ResponsibleMessagesConfig?) : ConfigState()
        object Error : ConfigState()
    }
}
