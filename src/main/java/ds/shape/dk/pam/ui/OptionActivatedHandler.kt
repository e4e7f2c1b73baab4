/*
 * Function object that forwards option toggles to the communicator. Its callback shares the
 * adapter reference, so the adapter may be assigned after this handler is built.
 */
package ds.shape.dk.pam.ui

import android.view.View

import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSettingsAdapter

import kotlin.jvm.internal.Ref

/**
 * This class wraps the code needed to handle the event of an option getting activate.
 */
internal class OptionActivatedHandler(
        private val activity: PushSettingsActivity,
        private val communicator: PushOptionsCommunicator,
        private val adapter: Ref.ObjectRef<GeneralSettingsAdapter>
) :
        (View, GeneralSetting.Option, Boolean) -> Unit {

    override fun invoke(view: View, item: GeneralSetting.Option, isEnabled: Boolean) {
        // The view is ignored; each call builds a fresh callback holding this item and requested
        // state.
        communicator.onGeneralSettingOptionActivated(activity, item, isEnabled, OptionResultCallback(item, isEnabled, adapter))
    }

}
