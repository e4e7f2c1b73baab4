package ds.shape.dk.pam.ui

import ds.shape.dk.pam.actions.listeners.OnOptionChanged
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSettingsAdapter

import kotlin.jvm.internal.Ref

/**
 * Class called when an option has been checked it's boolean state.
 */
internal class OptionResultCallback(
        private val item: GeneralSetting.Option,
        private val isEnabled: Boolean,
        private val adapter: Ref.ObjectRef<GeneralSettingsAdapter>
) : OnOptionChanged {

    // The adapter is assigned late by the activity; using it before that fails like a lateinit property.
    private val initializedAdapter: GeneralSettingsAdapter
        get() = adapter.element
                ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")

    /**
     * On success the requested state is kept and shown in the list.
     */
    override fun onSuccess() {
        item.checked = isEnabled
        initializedAdapter.updateItem(item, isEnabled)
    }

    /**
     * A null value leaves the item and the list unchanged; otherwise the item is reset to the
     * reported state.
     */
    override fun onError(value: Boolean?) {
        value?.let {
            item.checked = it
            initializedAdapter.updateItem(item, it)
        }
    }

}
