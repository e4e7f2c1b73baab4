/*
 * Display state of a pin: visibility, zoom level and on-screen status.
 */
package storelocator

data class PinState(val visible: Boolean, val zoomLevel: ZoomLevel, val isOnScreen: Boolean)
