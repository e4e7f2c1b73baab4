/*
 * Offers each URL the WebView is about to load first to the custom-scheme handler, then to the
 * native-login handler, and reports it as handled when either returns true. Otherwise the default
 * WebViewClient decision applies. The request-based and the older string-based callbacks follow
 * the same order.
 */
package ds.shape.dk.pam.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal open class SchemeHandlerWebViewClient(
    private val customSchemeHandler: CustomSchemeHandler? = null,
    private val nativeLoginSchemeHandler: NativeLoginSchemeHandler? = null,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        request?.url?.toString()?.let { url ->
            if (customSchemeHandler?.handleCustomScheme(url) == true) return true
            // The native-login handler needs the WebView, so it is skipped when the view is null.
            if (view != null && nativeLoginSchemeHandler?.handleNativeLoginScheme(url, view) == true) return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("deprecation")
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean {
        url?.let {
            if (customSchemeHandler?.handleCustomScheme(url) == true) return true
            if (view != null && nativeLoginSchemeHandler?.handleNativeLoginScheme(url, view) == true) return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
