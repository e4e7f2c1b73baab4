/*
 * Shows a measured view as a focusable popup, centred horizontally on a given x and placed just
 * above a given y. It dims the window behind the popup and dismisses it on any touch. Content that
 * is too wide has its width capped. When the popup would cross a 16 dp side margin, x is shifted
 * back inside, and the arrow view is moved the other way by the same distance so it still points
 * at the original spot.
 */
package ds.shape.dk.pam.utils.popupwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import ds.shape.dk.pam.utils.dpToPx
import kotlin.math.abs

/**
 * Runs after showAtLocation, when the content's root view carries window layout params.
 */
private fun dimBehind(window: PopupWindow) {
    val container = window.contentView.rootView
    val wm = window.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p = container.layoutParams as WindowManager.LayoutParams
    p.apply {
        flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        windowAnimations = android.R.style.Animation_Dialog
        dimAmount = 0.65f
    }
    wm.updateViewLayout(container, p)
}

fun View.showViewInPopupWindow(
    anchorView: View? = null,
    coordinates: IntArray,
    arrowView: View
) {
    val metrics = context.resources.displayMetrics
    // Usable width is the screen width less a 16 dp margin on each side.
    val widthPx = metrics.widthPixels - dpToPx(16, context) - dpToPx(16, context)

    // Get the view's desired width
    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val popupWidth: Int = this.measuredWidth
    var popupHeight: Int = this.measuredHeight

    var finalPopupWith = popupWidth
    // Content that is too wide is measured again at 85% of the usable width so its height grows to
    // fit; a usable width of 1000 px gives 850 px.
    if (this.measuredWidth >= widthPx) {
        finalPopupWith = (widthPx * 0.85).toInt()
        measure(
            View.MeasureSpec.makeMeasureSpec(finalPopupWith, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popupHeight = this.measuredHeight
    }

    // Initialize a new instance of popup window
    val popupWindow = PopupWindow(
        this,
        finalPopupWith,
        popupHeight,
        true
    )

    val popupCenterToTooltipRight = coordinates[0] + finalPopupWith / 2 < widthPx
    val popupCenterToTooltipLeft = coordinates[0] - finalPopupWith / 2 > dpToPx(
        16,
        context
    )
    // Example: width 600, x 200, margin 48 px gives diff -148, so x becomes 348, the left edge
    // sits at 48, and the arrow moves 148 px left.
    if (!popupCenterToTooltipLeft) {
        val diff = coordinates[0] - finalPopupWith / 2 - dpToPx(16, context)
        // This changes the caller's array in place.
        coordinates[0] += abs(diff)
        arrowView.post {
            arrowView.translationX -= abs(diff)
            arrowView.requestLayout()
        }
    } else if (!popupCenterToTooltipRight) {
        val diff = widthPx - (coordinates[0] + finalPopupWith / 2)
        coordinates[0] -= abs(diff)
        arrowView.post {
            arrowView.translationX += abs(diff)
            arrowView.requestLayout()
        }
    }

    val anchor = anchorView ?: this.parent as? View?

    popupWindow.showAtLocation(
        anchor,
        Gravity.NO_GRAVITY,
        coordinates[0] - finalPopupWith / 2,
        coordinates[1] - popupHeight
    )
    dimBehind(popupWindow)

    // Any touch on the content dismisses the popup and consumes the event.
    setOnTouchListener { _, _ ->
        popupWindow.dismiss()
        true
    }
}
