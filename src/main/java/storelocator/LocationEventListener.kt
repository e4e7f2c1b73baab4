/*
 * Casts each incoming value to a LocationUpdate, caches it as the updater's last location and
 * forwards it as progress to every pending promise.
 */
package storelocator

import callback.ResultCallback
import location.LocationUpdate

class LocationEventListener<T>(private val state: LocationUpdater) : ResultCallback<T> {
    override fun onResult(arg: T) {
        val update = arg as LocationUpdate
        state.lastLocation = update
        state.pendingPromises.forEach { listener ->
            listener.notifyProgress(update)
        }
    }
}
