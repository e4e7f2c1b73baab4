package webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData

/**
 * State of a web screen: the page to show, the spinner and the error view, and what the page's
 * app links, file picks and phone links lead to. The web layouts bind it as their view model.
 */
class ScreenViewModel(
    @JvmField val initialUrl: String,
    showNativeSpinner: Boolean,
    goBack: () -> Unit,
    onReturnUrl: (String) -> Unit,
    resetSessionAndGoBack: () -> Unit,
    pickFileAction: () -> Unit,
    openStoreLocatorAction: () -> Unit,
    dialPhoneAction: (String) -> Unit,
    @JvmField val navHeightPx: Int,
    @JvmField val title: String? = null,
) {
    /**
     * A page shown inside another screen: [handleUrlLoading] says what its app links lead to,
     * [createWebView] how the web view is laid out and [resolveActivityResult] how its file
     * requests are answered.
     */
    constructor(
        initialUrl: String,
        handleUrlLoading: UrlLoadingActions,
        createWebView: WebViewSetup,
        resolveActivityResult: () -> Unit,
    ) : this(
        initialUrl = initialUrl,
        showNativeSpinner = createWebView.showNativeSpinner,
        goBack = handleUrlLoading.goBack,
        onReturnUrl = handleUrlLoading.onReturnUrl,
        resetSessionAndGoBack = handleUrlLoading.resetSessionAndGoBack,
        pickFileAction = resolveActivityResult,
        openStoreLocatorAction = handleUrlLoading.openStoreLocatorAction,
        dialPhoneAction = handleUrlLoading.dialPhoneAction,
        navHeightPx = createWebView.navHeightPx,
    )

    /** The spinner shows while the first page loads only when the screen asked for it. */
    @JvmField
    val initialLoading = showNativeSpinner

    @JvmField
    val url = MutableLiveData(initialUrl)

    @JvmField
    val loading = MutableLiveData(initialLoading)

    @JvmField
    val errorVisible = MutableLiveData(false)

    /** Set when the reactivation page came back with a renewed play ID. */
    val playIdRenewed = MutableLiveData(false)

    /** The page's pending file request, answered once the picker returns. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    val onBack: () -> Unit = goBack

    /** Decides what a URL the page navigates to means, the first handler that knows it wins. */
    private val urlHandler: UrlHandler = FlowCompleteUrlHandler(
        LoginUrlHandler(StoreLocatorUrlHandler(TelUrlHandler(MitIdUrlHandler())))
    )

    @JvmField
    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val target = request.url.toString()
            return when (val action = urlHandler.resolve(view.context, target, request.hasGesture())) {
                NavigationAction.FlowCompleteAction -> true.also { onReturnUrl(target) }
                NavigationAction.LoginAction -> true.also { resetSessionAndGoBack() }
                NavigationAction.StoreLocatorAction -> true.also { openStoreLocatorAction() }
                NavigationAction.DialAction -> true.also { dialPhoneAction(target) }
                is NavigationAction.PamCheck -> action.shouldOverride
                null -> false
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            loading.value = false
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                loading.value = false
                errorVisible.value = true
            }
        }
    }

    @JvmField
    val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            this@ScreenViewModel.filePathCallback = filePathCallback
            pickFileAction()
            return true
        }
    }
}
