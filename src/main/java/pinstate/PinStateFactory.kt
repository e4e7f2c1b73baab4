package pinstate

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import storelocator.PinState
import storelocator.ZoomLevel

/**
 * Works out how a store pin is shown at a zoom level.
 */
object PinStateFactory {

    /**
     * Zoomed out to [ZoomLevel.RegionZoom], pins are shown only when there are few of them; closer in
     * they are always shown. A pin is on screen when [bounds] holds its [latLng]; without bounds (no
     * map region known yet) it counts as off screen.
     */
    fun create(zoom: ZoomLevel, fewPins: Boolean, latLng: LatLng, bounds: LatLngBounds?): PinState =
        PinState(
            visible = fewPins || zoom != ZoomLevel.RegionZoom,
            zoomLevel = zoom,
            isOnScreen = bounds?.contains(latLng) ?: false
        )
}
