/*
 * Closes any open popup found by the tag "PopupServiceStatusFragment" and then shows a new popup
 * for the given interruption. Each step runs in its own launchWhenStarted coroutine, so neither
 * runs until the activity is at least started. The dismiss coroutine is launched first.
 */
package rentevo

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.model2.ServiceInterruption

class InterruptionDismissAndBubbleFunction(private val activity: AppCompatActivity) :
    (ServiceInterruption) -> Unit {
    override fun invoke(serviceInterruption: ServiceInterruption) {
        activity.lifecycleScope.launchWhenStarted {
            // The safe cast gives null for a missing fragment or one that is not a DialogFragment,
            // and then nothing is dismissed.
            val serviceStatusFragment =
                activity.supportFragmentManager.findFragmentByTag("PopupServiceStatusFragment") as? DialogFragment
            serviceStatusFragment?.dismiss()
        }
        activity.lifecycleScope.launchWhenStarted {
            ServiceStatusPopupUtils.showPopup(
                serviceInterruption,
                activity.supportFragmentManager
            )
        }
    }
}
