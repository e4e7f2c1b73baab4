/*
 * Runs one location observable at a time and fans its updates out to every promise handed out by
 * startUpdates. Each start adds a new promise, replaces any running observable and attaches a
 * LocationEventListener, which caches the latest update and notifies all pending promises.
 * Releasing promises through addPendingPromise stops the observable once none remain. Single
 * requests only run a settings check and return nothing.
 */
package storelocator

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.internal.ads.LocationRequestSettings
import location.LocationObservable
import location.LocationPrecision
import location.LocationSettingsChecker
import location.LocationUpdate
import location.ObservableStartRunnable
import location.ObservableStopRunnable
import promise.Promise
import promise.PromiseBase
import tuple.ValuePair
import java.io.IOException

class LocationUpdater : PromiseBase(null), LocationController {

    /**
     * Promises still receiving updates. The list is replaced with a new one rather than mutated,
     * so LocationEventListener iterates whichever list was current when an update came.
     */
    internal var pendingPromises: List<Promise<Void, Exception, LocationUpdate>> = emptyList()
    /**
     * Most recent update, written by LocationEventListener; null until the first one arrives.
     */
    internal var lastLocation: LocationUpdate? = null
    /**
     * The running observable; a new start stops the earlier one first, and releasing the last
     * promise stops and clears it.
     */
    private var locationProvider: LocationObservable? = null

    override fun startUpdates(
        activity: AppCompatActivity,
        updateFrequencyLength: LocationPrecision
    ): Promise<Void, Exception, LocationUpdate> {

        val requestPromise: Promise<Void, Exception, LocationUpdate> = Promise()
        pendingPromises = pendingPromises + requestPromise

        // requestSingleUpdate uses the same pair.
        val interval = ValuePair(120.0, 500.0)
        val displacement = LocationRequestSettings(updateFrequencyLength, interval)

        stopLocationProvider()
        val locationObservable = LocationObservable(
            displacement,
            activity,
            LocationSettingsChecker())
        locationProvider = locationObservable
        val startRunnable = ObservableStartRunnable(locationObservable)
        locationObservable.enqueue(startRunnable)
        // The progress listener is attached only if the observable exposes a callback. With a null
        // callback, no update reaches the pending promises.
        locationObservable.callback?.let { callback ->
            callback.progress(onProgress = LocationEventListener<LocationUpdate>(this))
        }

        return requestPromise
    }


    override fun addPendingPromise(promise: Promise<Void, Exception, LocationUpdate>) {
        // Removes the promise from the list, leaving the list unchanged if the promise is absent.
        // An empty list stops the observable.
        pendingPromises = pendingPromises - promise
        if (pendingPromises.isEmpty()) {
            stopLocationProvider()
        }
    }

    /** Stops the running observable, if any, and forgets it. */
    private fun stopLocationProvider() {
        locationProvider?.let {
            val stopCallback: Promise<Void, IOException, LocationUpdate> =
                Promise()

            // The stop runs on the observable's own queue, while the field is cleared at once,
            // before that stop has run.
            it.enqueue(ObservableStopRunnable(it, stopCallback))
            locationProvider = null
        }
    }


    override fun getLastLocation(): LocationUpdate? {
        return lastLocation
    }

    override fun requestSingleUpdate(activity: AppCompatActivity, updateFrequencyLength: LocationPrecision) {
        val ms = LocationRequestSettings(updateFrequencyLength, ValuePair(120.0, 500.0))
        // Only a settings check runs here; this method changes neither pendingPromises nor
        // lastLocation.
        LocationSettingsChecker().checkLocationSettings(activity, ms, true)

    }
}
