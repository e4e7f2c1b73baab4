package storelocator

import com.google.android.gms.maps.model.LatLng
import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.games.storelocator.RetailStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import promise.ExecutorProvider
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

    /**
     * Loads the stores of [product] as pins in the background; the promise's callbacks run on the
     * main thread.
     */
    fun getCurrentStores(): Promise<List<Pin>, Throwable, Unit> {
        val promise = Promise<List<Pin>, Throwable, Unit>(ExecutorProvider.Main.executor)
        CoroutineScope(Dispatchers.IO).launch {
            StorePinsLoader(this@StoresMapPresenter, promise).load()
        }
        return promise
    }
}
