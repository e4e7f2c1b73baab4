package dk.brarono.sikkertspil.webview

import androidx.navigation.ActionOnlyNavDirections
import com.google.android.gms.internal.ads.f4_2
import ds.danskespil.sikkertspil.R

/**
 * The modal page's store-locator link opens the store locator.
 */
class ModalOpenStoreLocatorAction(private val fragment: WebViewFragmentModal) : () -> Unit {
    override fun invoke() {
        f4_2.h(fragment, ActionOnlyNavDirections(R.id.action_open_store_locator))
    }
}
