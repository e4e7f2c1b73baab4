/*
 * Fetches the retail stores for the presenter's product and turns them into map pins, resolving
 * the promise with the pins on success or rejecting it with the error on failure. It writes
 * fewPins and pins back into the presenter, so other readers of those fields see the new values
 * only after load has finished.
 */
package storelocator

import com.google.android.gms.maps.model.LatLng
import dk.brarono.games.storelocator.RetailStore
import pinstate.PinStateFactory
import promise.Promise
import result.Result

/**
 *  Loads the pins for the map.
 */
class StorePinsLoader(private val presenter: StoresMapPresenter, private val callback: Promise<List<Pin>, Throwable, Unit>) {
    suspend fun load() {
        when (val retailStoresResult =
            presenter.storeLocatorComponent.getRetailStores(presenter.product)) {
            is Result.Success -> {
                val retailStores = retailStoresResult.value
                // With maxPins at 150, 150 stores count as few pins and 151 do not.
                presenter.fewPins = retailStores.size <= presenter.maxPins
                val zoomLevel = presenter.zoomLevel
                // The last location is read when the pin is clicked, not at load time, and null is
                // passed on if none is known.
                val onPinSelectedAction = { retailStore: RetailStore ->
                    val currentLocation = presenter.locationComponent.getLastLocation()
                    val location = currentLocation?.data?.latLng?.let { LatLng(it.latitude, it.longitude) }
                    presenter.onPinSelected(location, retailStore)
                }
                val pins = retailStores
                    .mapIndexed { index: Int, retailStore: RetailStore ->
                        val pinState = PinStateFactory.create(
                            zoomLevel,
                            presenter.fewPins,
                            LatLng(retailStore.coordinates[0], retailStore.coordinates[1]),
                            null,
                        )
                        // The pin id is the store's list position, which the zoom updater uses as
                        // the key for new pin states.
                        Pin(
                            pinId = index,
                            retailStore = retailStore,
                            pinState = pinState,
                            onSelect = PinClickAction(retailStore, onPinSelectedAction),
                        )
                    }
                presenter.pins = pins
                callback.resolve(pins)
            }

            is Result.Failure -> {
                callback.reject(retailStoresResult.error)
            }
        }
    }
}
