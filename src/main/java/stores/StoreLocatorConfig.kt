package stores

import activityresult.ResultObserverRegistry
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.ads.HttpClientConfig
import permission.PermissionCallbacks
import storelocator.HttpStoreSource
import storelocator.LocationController
import storelocator.LocationPermissionManager
import storelocator.LocationPermissions
import storelocator.LocationUpdater
import storelocator.StoreLocator
import storelocator.StoreLocatorComponent
import storelocator.StoreLocatorTracker

/**
 * What the app hands the store locator: its HTTP client, how to leave the locator and where its events go.
 */
object StoreLocatorConfig {
    lateinit var httpClient: HttpClientConfig
    var onNavigateUp: (Fragment) -> Unit = {}
    var tracker: StoreLocatorTracker? = null

    /** The store list the locator shows. */
    const val STORES_URL = "https://feed.example/retail/stores.json"

    /** Takes the activity's results and permission answers (MainActivity forwards them) to the location prompts. */
    val resultObserverRegistry = ResultObserverRegistry()

    /** The device's location, shared by the locator and its pins. */
    val locationController: LocationController by lazy { LocationUpdater() }

    val storeLocator: StoreLocator by lazy {
        StoreLocatorComponent(locationController, HttpStoreSource(httpClient.clientBuilder.build(), STORES_URL))
    }

    val locationPermissions: LocationPermissions by lazy {
        LocationPermissionManager(
            resultObserverRegistry,
            PermissionCallbacks(
                onGranted = { tracker?.onLocationPermissionGranted?.invoke() },
                onDenied = { tracker?.onLocationPermissionDenied?.invoke() }
            )
        )
    }
}
