/*
 * Takes a view visibility value and closes the popup tagged "PopupServiceStatusFragment" whenever
 * that value is not VISIBLE. The dismiss waits in launchWhenStarted until the activity is started.
 */
package rentevo

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

class VisibilityChangeDismissFunction(private val activity: AppCompatActivity) :
    (Int) -> Unit {
    override fun invoke(visibility: Int) {
        // Both INVISIBLE and GONE close the popup, and VISIBLE does nothing.
        if (visibility != View.VISIBLE) {
            activity.lifecycleScope.launchWhenStarted {
                val serviceStatusFragment =
                    activity.supportFragmentManager.findFragmentByTag("PopupServiceStatusFragment") as? DialogFragment
                serviceStatusFragment?.dismiss()
            }
        }
    }
}
