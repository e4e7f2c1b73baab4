/*
 * Closes any open popup found by the tag "PopupServiceStatusFragment" and shows a new popup for
 * the interruption only if the decor view contains a view tagged "bubbleView" that is VISIBLE.
 * Both steps wait in launchWhenStarted coroutines until the activity is started, with the dismiss
 * launched first. The bubble check reads the visibility at the time the coroutine runs.
 */
package rentevo

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.chat.bubble.BubbleView
import app.model2.ServiceInterruption

class InterruptionDismissAndPopupFunction(private val activity: AppCompatActivity) :
    (ServiceInterruption) -> Unit {
    override fun invoke(serviceInterruption: ServiceInterruption) {
        activity.lifecycleScope.launchWhenStarted {
            val serviceStatusFragment =
                activity.supportFragmentManager.findFragmentByTag("PopupServiceStatusFragment") as? DialogFragment
            serviceStatusFragment?.dismiss()
        }
        activity.lifecycleScope.launchWhenStarted {
            val decorView = activity.window.decorView as ViewGroup
            // A missing bubble view gives null, and then no popup is shown.
            val bubbleView = decorView.findViewWithTag<BubbleView>("bubbleView")
            bubbleView?.let {
                // INVISIBLE and GONE both skip the popup. Because setBubbleVisible changes
                // visibility only when its fade ends, a bubble that is still fading in does not
                // count as visible yet.
                if (bubbleView.visibility == View.VISIBLE) {
                    ServiceStatusPopupUtils.showPopup(
                        serviceInterruption,
                        activity.supportFragmentManager
                    )
                }
            }
        }
    }
}
