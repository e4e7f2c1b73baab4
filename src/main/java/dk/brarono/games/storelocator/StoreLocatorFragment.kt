/*
 * Builds the store locator screen from two bindings: a toolbar whose callback navigates up, and a
 * map view whose view model gets the child fragment manager, the host activity, shared
 * StoreLocatorConfig components and a map presenter. Selecting a store pin opens that store in an
 * external maps app. The view model is created in onCreateView and must exist before onPause and
 * onResume, which queue marker work on its marker manager.
 */
package dk.brarono.games.storelocator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.storelocator.binding.ImageBindingBase
import app.storelocator.binding.MapBindingBase

import stores.StoreLocatorConfig

import dk.brarono.games.storelocator.viewModels.StoreLocatorViewModel

import app.brivazo.CallbackHolder

import app.message.DelayedLoader
import app.message.RefreshRunnable

import storelocator.StoresMapPresenter

class StoreLocatorFragment : Fragment() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    /**
     * Read from the fragment arguments on every access. It is null when there are no arguments or
     * no value under RETAIL_PRODUCT, and the presenter then falls back to RetailProduct.ODDSET.
     */
    val retailProduct: RetailProduct?
        get() = arguments?.getParcelable("RETAIL_PRODUCT")
    lateinit var storeLocatorViewModel: StoreLocatorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val toolbarBinding: ImageBindingBase =
            ImageBindingBase.inflate(layoutInflater, null, false)
                .apply { viewModel = CallbackHolder { StoreLocatorConfig.onNavigateUp(this@StoreLocatorFragment) } }

        val mainViewBinding =
            MapBindingBase.inflate(inflater, null, false)

        storeLocatorViewModel = StoreLocatorViewModel(
            childFragmentManager,
            toolbarBinding.root,
            activity as AppCompatActivity,
            StoreLocatorConfig.storeLocator,
            StoreLocatorConfig.locationPermissions,
            NoopAction,
            synchronized(StoreLocatorConfig) {
                // The presenter is built while holding the StoreLocatorConfig monitor, so this cannot
                // interleave with other blocks synchronized on StoreLocatorConfig.
                StoresMapPresenter(
                    StoreLocatorConfig.storeLocator,
                    StoreLocatorConfig.locationController,
                    retailProduct ?: RetailProduct.ODDSET,
                    onPinSelected = { _, store ->
                    val latLong = "${store.coordinates[0]},${store.coordinates[1]}"
                    val address = "${store.address} ${store.zipCode} ${store.city}"
                    val mapUri = Uri.parse("geo:$latLong?q=$address")
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = mapUri
                    if (activity?.packageManager?.let { intent.resolveActivity(it) } != null) {
                        // Reached only when some installed app resolves the geo intent, so
                        // startActivity is not called for an intent nothing handles. Coordinates
                        // [55.6, 12.5] give a URI starting geo:55.6,12.5?q= followed by the
                        // address.
                        startActivity(intent)
                    }
                })
            }
        )

        mainViewBinding.viewModel = storeLocatorViewModel

        return mainViewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        with(storeLocatorViewModel) {
            markerManager.enqueue(RefreshRunnable(markerManager))
            storeLocatorComponent.refreshLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        with(storeLocatorViewModel) {
            markerManager.enqueue(DelayedLoader(markerManager))
        }
    }

    /**
     * A function object that does nothing, passed where the view model takes a () -> Unit action.
     */
    object NoopAction : () -> Unit {
        override fun invoke() {}

    }
}
