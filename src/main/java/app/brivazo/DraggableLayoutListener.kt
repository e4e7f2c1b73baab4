/*
 * Runs on each global layout of the draggable layout until the store list exists. It slides the
 * stores card to the collapsed height and marks the layout Expanded, then hands the list to the
 * layout and stops listening. The slide is retried on every pass until the RecyclerView is found.
 */
package app.brivazo

import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout
import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout.DraggableState
import ds.danskespil.sikkertspil.R

class DraggableLayoutListener(
    private val layout: VerticallyDraggableFrameLayout
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val storesCardView = layout.findViewById<CardView>(R.id.retailStoresCardView)
        val retailStoresRecyclerView = layout.findViewById<RecyclerView>(R.id.retailStores)
        storesCardView?.apply {
            // Only when dragHelper.smoothSlideViewTo returns true for the collapsed height is the card redrawn and
            // the state set to Expanded.
            if (layout.dragHelper.smoothSlideViewTo(this, 0, VerticallyDraggableFrameLayout.collapsedHeightOf(layout).toInt())) {
                layout.invalidate()
                VerticallyDraggableFrameLayout.applyState(layout, DraggableState.Expanded)
            }
        }
        if (retailStoresRecyclerView != null) {
            layout.recyclerView = retailStoresRecyclerView
            layout.attachScrollListeners()
            // Unregistering only after the list is found keeps the listener firing until then, and
            // makes attachScrollListeners run once per registration.
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
