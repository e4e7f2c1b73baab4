/*
 * Pin states split into on-screen, off-screen and complete maps, with the previous zoom level.
 */
package storelocator

data class PinStateUpdate(val previousZoomLevel: ZoomLevel,
                          val onScreenPinStates: Map<Int, PinState>,
                          val offScreenPinStates: Map<Int, PinState>,
                          val allPins: Map<Int, PinState>
)
