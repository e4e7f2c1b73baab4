package ds.shape.dk.pam.ui

import ds.shape.dk.pam.actions.listeners.PushOptionsListUpdater
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSettingsAdapter

import kotlin.jvm.internal.Ref

/**
 * This class is used to get a callback if the push settings configuration got updated.
 * It passes the new push settings configuration to the [GeneralSettingsAdapter].
 */
internal class GeneralSettingsListUpdater(
        private val adapter: Ref.ObjectRef<GeneralSettingsAdapter>
) : PushOptionsListUpdater {

    override fun listUpdater(pushOptions: List<GeneralSetting>) {
        // Throws if called before the activity has assigned the adapter, like access to an
        // uninitialized lateinit property.
        val initializedAdapter: GeneralSettingsAdapter = adapter.element
                ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
        // The adapter receives the whole new list.
        initializedAdapter.updatePushOptionsList(pushOptions)
    }

}
