/*
 * Carries the providers, click listeners and component for one nudge and animates it away; hide
 * reverses the upward slide that NudgeLayoutListener applies.
 */
package app.nudge

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.identification2.ActionsHolder

class NudgeViewAnimator(
    val viewsProvider: () -> List<View>,
    val offsetProvider: () -> Float,
    val anchorProvider: () -> View,
    val clickListeners: NudgeClickListeners,
    val nudgeComponent: NudgeComponent
) {

    val state = MutableLiveData<ActionsHolder>()

    /**
     * Views return to translationY 0 after a 250 ms delay, while the anchor fades to fully
     * transparent at once over 250 ms.
     */
    fun hide() {
        viewsProvider().forEach { v ->
            v.animate()
                .setDuration(250L)
                .setStartDelay(250L)
                .translationY(0.0f)
                .start()
        }

        anchorProvider().animate()
            .setDuration(250L)
            .alpha(0.0f)
            .start()
    }
}
