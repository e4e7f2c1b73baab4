/*
 * Turns single taps on a vertically draggable layout into one of two actions: a slide back to the
 * peeked height, or a click on a store list row. Only onSingleTapUp acts. Every other gesture
 * callback does nothing and returns false, so down, scroll and fling events are left unconsumed.
 * The list branch does nothing while the layout's recyclerView is null.
 */
package app.brivazo

import android.view.GestureDetector
import android.view.MotionEvent
import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout
import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout.DraggableState
import ds.danskespil.sikkertspil.R

class DraggableGestureListener(
    private val layout: VerticallyDraggableFrameLayout
) : GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent?): Boolean = false

    override fun onShowPress(e: MotionEvent?) {}

    /**
     * While Expanded, a tap targets the peeked height and consumes the tap; the state becomes
     * Collapsed only if dragHelper.smoothSlideViewTo returns true.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        if (layout.state == DraggableState.Expanded) {
            if (layout.dragHelper.smoothSlideViewTo(
                    layout.findViewById(R.id.retailStoresCardView), 0,
                    VerticallyDraggableFrameLayout.peekedHeightOf(layout).toInt()
                )
            ) {
                layout.invalidate()
                VerticallyDraggableFrameLayout.applyState(layout, DraggableState.Collapsed)
            }
            // Returns true whether or not the slide started, so a tap while Expanded never reaches
            // the list rows.
            return true
        }
        // Click the topmost child under the tap.
        layout.recyclerView?.let { recyclerView ->
            val x = e?.x ?: 0F
            val y = e?.y ?: 0F

            // Children are walked from the last index down, so an overlapping row drawn later is
            // tested first.
            for (i in (0..(recyclerView.layoutManager!!.childCount - 1)).reversed()) {
                val child = recyclerView.layoutManager!!.getChildAt(i)!!

                // Translations are added so a row is hit where it is drawn. For example, top 100,
                // bottom 200 and translationY 50 match any y from 150 to 250.
                if (x >= child.left + child.translationX &&
                    x <= child.right + child.translationX &&
                    y >= child.top + child.translationY &&
                    y <= child.bottom + child.translationY) {
                    child.performClick()
                    break
                }
            }
        }
        // Returns false even after a row was clicked, so a list tap is never reported as consumed.
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean = false

    override fun onLongPress(e: MotionEvent?) {}

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean = false
}
