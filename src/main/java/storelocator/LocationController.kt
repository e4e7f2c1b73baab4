/*
 * Contract for starting location updates delivered as promise progress, handing a promise back to
 * the controller, reading the cached last location and requesting a single update.
 */
package storelocator

import androidx.appcompat.app.AppCompatActivity
import location.LocationPrecision
import location.LocationUpdate
import promise.Promise

interface LocationController {
    fun startUpdates(activity: AppCompatActivity, updateFrequencyLength: LocationPrecision): Promise<Void, Exception, LocationUpdate>

    fun addPendingPromise(promise: Promise<Void, Exception, LocationUpdate>)

    fun getLastLocation(): LocationUpdate?

    fun requestSingleUpdate(activity: AppCompatActivity, updateFrequencyLength: LocationPrecision)
}
