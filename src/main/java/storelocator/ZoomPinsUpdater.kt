/*
 * When the map goes idle, maps the camera zoom to a zoom level. Only if that level differs from
 * the presenter's current one does it recompute every pin's state for the new level and bounds,
 * split the states into on-screen and off-screen, and send them as progress to each registered
 * promise. Zoom changes that stay inside one level send nothing.
 */
package storelocator

import com.google.android.gms.maps.model.LatLngBounds
import map.IdleCallback
import pinstate.PinStateFactory
import storelocator.ZoomLevel.RegionZoom
import storelocator.ZoomLevel.StreetZoom
import storelocator.ZoomLevel.TownZoom

/**
 * Updates the state of all pins to be visible or invisible based on the new zoom level and the
 * map's new viewing bounds.
 */
class ZoomPinsUpdater(
    private val presenter: StoresMapPresenter,
    private val zoom: Float,
    private val bounds: LatLngBounds
) :
    IdleCallback {
    override fun onIdle() {
        // Example: 12.0 lies in 11.4..13.5 and gives TownZoom, 11.4 itself matches the first range
        // and gives RegionZoom, and 14.0 gives StreetZoom.
        val newZoomLevel = when (zoom) {
            in Float.MIN_VALUE..RegionZoom.zoom -> RegionZoom
            in RegionZoom.zoom..TownZoom.zoom -> TownZoom
            else -> StreetZoom
        }

        if (presenter.zoomLevel != newZoomLevel) {
            val pins = presenter.pins
            val newPins: Map<Int, PinState> = pins.associateBy(
                { it.pinId },
                {
                    PinStateFactory.create(
                        newZoomLevel,
                        presenter.fewPins,
                        it.latLng,
                        bounds,
                    )
                },
            )
            val onScreenPins = newPins.filterValues { it.isOnScreen }
            val offScreenPins = newPins.filterValues { !it.isOnScreen }
            for (promise in presenter.callbacks) {
                promise.key.notifyProgress(
                    PinStateUpdate(
                        previousZoomLevel = presenter.zoomLevel,
                        onScreenPinStates = onScreenPins,
                        offScreenPinStates = offScreenPins,
                        allPins = newPins
                    )
                )
            }
            // This is set after notifying, so each update carries the level being left as
            // previousZoomLevel.
            presenter.zoomLevel = newZoomLevel
        }
    }
}
