/*
 * Puts the StoreLocator contract over a location controller and a store source, delegating each
 * call to one of them. It remembers the promise from the latest start, so that refreshLocation can
 * later hand it back to the controller through its own queue. Fetching stores is passed straight
 * to the store source, and single requests straight to the controller.
 */
package storelocator

import androidx.appcompat.app.AppCompatActivity
import callback.Callback
import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.games.storelocator.RetailStore
import location.LocationPrecision
import location.LocationUpdate
import promise.Promise
import promise.PromiseBase
import result.Result

class StoreLocatorComponent(private val locationComponent: LocationController, private val storeComponent: StoreSource) : PromiseBase(null), StoreLocator {

    /**
     * Starts as a fresh promise the controller never issued, so a refresh before any start passes
     * the controller a promise it does not know.
     */
    private var lastPromise: Promise<Void, Exception, LocationUpdate> = Promise()

    override fun startLocationUpdates(activity: AppCompatActivity,
                                      updateFrequencyLength: LocationPrecision): Promise<Void, Exception, LocationUpdate> {
        val promise = locationComponent.startUpdates(activity, updateFrequencyLength)
        // Only the newest promise is kept; earlier ones returned to callers are not tracked here.
        lastPromise = promise
        return promise

    }

    override suspend fun getRetailStores(product: RetailProduct): Result<List<RetailStore>> {
        return storeComponent.getRetailStores(product)
    }

    override fun refreshLocation() {
        enqueue(object : Callback {
            override fun run() {
                locationComponent.addPendingPromise(lastPromise)
            }
        })
    }

    override fun requestLocationOnce(activity: AppCompatActivity, updateFrequencyLength: LocationPrecision) {
        locationComponent.requestSingleUpdate(activity, updateFrequencyLength)
    }

}
