/*
 * Applies each history screen state to the fragment's three LiveData fields. In every branch
 * exactly one of three things is set: the web view model, the overlay state or a true loading
 * flag.
 */
package dk.brarono.sikkertspil.history

import dk.brarono.sikkertspil.history.HistoryFragment.Companion.showLoginOverlay
import dk.brarono.sikkertspil.history.HistoryScreenState.LoggedOutState
import dk.brarono.sikkertspil.history.HistoryScreenState.LoadingState
import dk.brarono.sikkertspil.history.HistoryScreenState.RedirectState
import dk.brarono.sikkertspil.history.HistoryScreenState.LoggingInState
import dk.brarono.sikkertspil.webview.RetailPageUrl
import kotlinx.coroutines.flow.FlowCollector
import webview.ScreenViewModel

internal class HistoryStateCollector(private val fragment: HistoryFragment) :
    FlowCollector<HistoryScreenState> {
    /**
     * The when covers every subclass of the sealed state, so adding a state fails to compile until
     * a branch is added here.
     */
    override suspend fun emit(value: HistoryScreenState) = when (value) {
        RedirectState -> with(fragment) {
            // The logged-in state loads the purchase history page. Inside with(fragment), the
            // three handler calls are resolved against the fragment.
            webViewState.value = ScreenViewModel(
                RetailPageUrl.PurchaseHistoryUrl.url,
                handleUrlLoading = handleUrlLoading(),
                createWebView = createWebView(),
                resolveActivityResult = resolveActivityResult()
            )
            isLoading.value = false
            uiState.value = null
        }
        // Only this state gives the overlay its logging-in texts.
        LoggingInState -> fragment.showLoginOverlay(loggingIn = true)
        LoggedOutState -> fragment.showLoginOverlay(loggingIn = false)
        // Loading sets only the spinner flag and clears both the overlay and the web page.
        LoadingState -> fragment.let {
            it.isLoading.value = true
            it.uiState.value = null
            it.webViewState.value = null
        }
    }
}
