/*
 * Callback for a location permission check that branches on the PermissionResult. Granted re-arms
 * permission observation with LocationSettingsRequiredObserver and starts following the user's
 * location. Denied and PermanentlyDenied each hide the store list, queue the permission message
 * with their own id and start the map without location.
 */
package dk.brarono.games.storelocator.viewModels

import callback.ResultCallback
import result.LocationPermissionResult
import storelocator.PermissionResult

class LocationPermissionRetryObserver(private val viewModel: StoreLocatorViewModel) : ResultCallback<Any> {
    override fun onResult(o: Any) {
        // The cast throws ClassCastException if anything but a LocationPermissionResult arrives.
        val locationPermissionResult = o as LocationPermissionResult
        when (locationPermissionResult.value) {
            is PermissionResult.Granted -> {
                viewModel.locationPermissionComponent.observePermission()
                    .addCallback(LocationSettingsRequiredObserver(viewModel))
                viewModel.mapController.observeUserLocation()
            }

            is PermissionResult.Denied -> {
                // Unlike the same branches in showLocationPermissionMessage, these also hide the
                // store list.
                viewModel.mapController.showStoreList.set(false)
                StoreLocatorViewModel.showLocationPermissionMessage(viewModel, "location permission soft")
                viewModel.mapController.start()
            }

            is PermissionResult.PermanentlyDenied -> {
                viewModel.mapController.showStoreList.set(false)
                StoreLocatorViewModel.showLocationPermissionMessage(viewModel, "location permission hard")
                viewModel.mapController.start()
            }
            else -> {}
        }
    }
}
