/*
 * Opens the store locator from the modal web view fragment by handing
 * FragmentAppHelper.navigateIfAvailable an argument-free direction for the
 * action_open_store_locator destination.
 */
package dk.brarono.sikkertspil.webview

import androidx.navigation.ActionOnlyNavDirections
import com.google.android.gms.internal.ads.FragmentAppHelper
import ds.danskespil.sikkertspil.R

/**
 * The modal page's store-locator link opens the store locator.
 */
class ModalOpenStoreLocatorAction(private val fragment: WebViewFragmentModal) : () -> Unit {
    override fun invoke() {
        FragmentAppHelper.navigateIfAvailable(fragment, ActionOnlyNavDirections(R.id.action_open_store_locator))
    }
}
