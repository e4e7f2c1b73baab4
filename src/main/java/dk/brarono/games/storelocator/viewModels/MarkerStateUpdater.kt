/*
 * Per-pin callback that finds the marker at the given index and updates it with the new PinState
 * and the captured update's previous zoom level, skipping indices that have no marker.
 */
package dk.brarono.games.storelocator.viewModels

import storelocator.PinState
import storelocator.PinStateUpdate

class MarkerStateUpdater (private val markerListener: StoresMapViewModel.MarkerStateListener, private val markerState: PinStateUpdate) : (Int, PinState) -> Unit {

    override fun invoke(index: Int, pinState: PinState) {
        markerListener.storesMapViewModel.markers[index]?.let { marker ->
            markerListener.storesMapViewModel.updateState(marker, markerState.previousZoomLevel, pinState)
        }
    }

}
