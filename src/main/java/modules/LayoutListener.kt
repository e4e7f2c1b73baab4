package modules

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Slides [view] down by its own height as soon as a layout pass has measured it, then stops
 * listening.
 */
class LayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val height = view.measuredHeight
        if (height > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            view.animate().translationY(height.toFloat()).setInterpolator(AccelerateDecelerateInterpolator())
        }
    }
}
