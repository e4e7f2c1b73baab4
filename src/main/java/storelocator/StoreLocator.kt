/*
 * Contract for the store locator. It starts continuous or single location requests, refreshes
 * location, and fetches retail stores for a product as a suspending Result that carries either the
 * list or an error.
 */
package storelocator

import androidx.appcompat.app.AppCompatActivity
import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.games.storelocator.RetailStore
import location.LocationPrecision
import location.LocationUpdate
import promise.Promise
import result.Result

interface StoreLocator {

    fun startLocationUpdates(activity: AppCompatActivity, updateFrequencyLength: LocationPrecision): Promise<Void, Exception, LocationUpdate>
    suspend fun getRetailStores(product: RetailProduct): Result<List<RetailStore>>

    fun refreshLocation()
    fun requestLocationOnce(activity: AppCompatActivity, updateFrequencyLength: LocationPrecision)
}
