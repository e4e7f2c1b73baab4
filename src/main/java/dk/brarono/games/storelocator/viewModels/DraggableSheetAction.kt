/*
 * Click action for a map pin that calls the pin's onSelect only while the draggable sheet is in
 * any state other than Expanded.
 */
package dk.brarono.games.storelocator.viewModels

import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout
import storelocator.Pin

class DraggableSheetAction(private val mapComponent: Pin, private val dragListener: StoresMapViewModel.DraggableStateListener) : () -> Unit {

    override fun invoke() {
        if (dragListener.storesMapViewModel.verticallyDraggableFrameLayoutState != VerticallyDraggableFrameLayout.DraggableState.Expanded) {
            mapComponent.onSelect()
        }
    }

}
