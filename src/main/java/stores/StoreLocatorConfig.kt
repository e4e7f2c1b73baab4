package stores

import androidx.fragment.app.Fragment
import com.google.android.gms.internal.ads.sj_2
import storelocator.StoreLocatorTracker

/**
 * What the app hands the store locator: its HTTP client, how to leave the locator and where its events go.
 */
object StoreLocatorConfig {
    lateinit var httpClient: sj_2
    var onNavigateUp: (Fragment) -> Unit = {}
    var tracker: StoreLocatorTracker? = null
}
