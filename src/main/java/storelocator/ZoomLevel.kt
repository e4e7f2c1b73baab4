/*
 * Map zoom levels, each holding its camera zoom value, where higher values are closer in.
 */
package storelocator

sealed class ZoomLevel(internal open val zoom: Float) {
    object StreetZoom : ZoomLevel(zoom = 15f)
    object TownZoom : ZoomLevel(zoom = 13.5f)
    object RegionZoom : ZoomLevel(zoom = 11.4f)
}
