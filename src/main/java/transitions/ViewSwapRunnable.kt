package transitions

import android.view.View
import android.widget.ViewSwitcher

/**
 * Takes the view a switcher showed before its last switch out of the switcher, once the switch
 * has been posted, so only the shown view stays.
 */
class ViewSwapRunnable(private val previousView: View, private val switcher: ViewSwitcher) : Runnable {
    override fun run() {
        switcher.removeView(previousView)
    }
}
