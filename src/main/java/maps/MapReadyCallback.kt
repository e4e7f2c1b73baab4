package maps

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import dk.brarono.games.storelocator.viewModels.LocationPermissionRetryObserver
import dk.brarono.games.storelocator.viewModels.StoreLocatorViewModel

/**
 * Hands the ready map to the store locator: with location permission the stores are loaded at once,
 * and the permission check then follows the user (or, denied, prompts and loads the stores).
 */
class MapReadyCallback(private val viewModel: StoreLocatorViewModel) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        viewModel.mapController.setGoogleMap(googleMap)
        if (ContextCompat.checkSelfPermission(viewModel.activity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.mapController.start()
        }
        viewModel.locationPermissionComponent.checkLocationPermission(viewModel.activity)
            .addCallback(LocationPermissionRetryObserver(viewModel))
    }
}
