/*
 * One-shot layout listener that reveals a nudge: on the first layout it slides the provided views
 * up when the offset lies below the nudge view's top, then fades the view in.
 */
package app.nudge

import android.view.View

class NudgeLayoutListener(
    val nudge: NudgeViewAnimator,
    val view: View
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first makes this run on the first layout pass only.
        view.removeOnLayoutChangeListener(this)

        val offset = nudge.offsetProvider.invoke()
        // pad is how far the offset lies below this view's top; offset 300 and top 220 give pad
        // 80, so the views move up 80 px, while pad 0 or less skips the slide.
        val offsetPad = with(offset - this.view.top) {
            (this > 0.0f) to this
        }
        val padBelowParent = offsetPad.first
        val pad = offsetPad.second

        if (padBelowParent) {
            val views = nudge.viewsProvider.invoke()
            views.forEach { v ->
                v.animate()
                    .setDuration(250L)
                    .translationY(-pad)
                    .start()
            }
        }

        // The 200 ms delay starts the fade near the end of the 250 ms slide, so the view appears
        // after room is made.
        this.view.animate()
            .setDuration(250L)
            .setStartDelay(if (padBelowParent) 200L else 0L)
            .alpha(1.0f)
            .start()
    }
}
