package storelocator

import com.google.android.gms.maps.model.LatLng
import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.games.storelocator.RetailStore
import promise.PromiseBase as Presenter
import promise.Promise
import java.util.WeakHashMap

/**
 * Presenter that holds the store pins and the zoom level of the store map.
 */
class StoresMapPresenter(
    val storeLocatorComponent: StoreLocator,
    val locationComponent: LocationController,
    val product: RetailProduct,
    val onPinSelected: (LatLng?, RetailStore) -> Unit,
) : Presenter("StoreLocatorPins") {

    /**
     * Keys are held weakly, so a promise nothing else references drops out. The Unit values only
     * make this a set.
     */
    val callbacks =
        WeakHashMap<Promise<Unit, Throwable, PinStateUpdate>, Unit>()
    var pins = listOf<Pin>()
    /**
     * With this many stores or fewer, fewPins becomes true.
     */
    val maxPins = 150
    var fewPins: Boolean = false
    /**
     * StorePinsLoader reads this before any zoom change has happened.
     */
    var zoomLevel: ZoomLevel = ZoomLevel.RegionZoom

}
