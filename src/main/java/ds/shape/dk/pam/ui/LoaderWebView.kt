/*
 * Wraps a SessionWebView with a progress overlay and sets it up for JavaScript pages that may hand
 * off custom-scheme links and ask for file uploads. Construction inflates the layout, colours the
 * overlay and spinner from the theme, then configures the web view; every finished page fades the
 * overlay out. URL loads are offered to customSchemeHandler first. File uploads are a round trip:
 * the chrome client starts a chooser activity with requestCode, and the host activity must hand
 * the picked URIs back through uploadDocuments.
 */
package ds.shape.dk.pam.ui

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import ds.shape.dk.pam.R
import ds.shape.dk.pam.utils.StyleUtils
import ds.shape.dk.pam.utils.WebViewClientWithIntercept

class LoaderWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val requestCode: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the page's pending file-chooser callback between onShowFileChooser and
     * uploadDocuments; it is null until the first chooser opens.
     */
    private var currentFilPathCallback: ValueCallback<Array<Uri>>? = null

    var customSchemeHandler: CustomSchemeHandler? = null

    /**
     * These lazy lookups resolve on first use, so they must not be read before init has inflated
     * the layout.
     */
    private val session_webview by lazy { findViewById<SessionWebView>(R.id.session_webview) }
    private val progress_bar_container by lazy { findViewById<View>(R.id.progress_bar_container) }
    private val progress_bar by lazy { findViewById<ProgressBar>(R.id.progress_bar) }

    init {
        LayoutInflater.from(context).inflate(R.layout.ds_shape_dk_pam_loader_web_view, this, true)
        setUpStyles()
        setUpWebView()
    }

    /**
     * Only fades the alpha to zero, so the overlay stays in the layout; the animation starts
     * without an explicit start call.
     */
    private fun hideProgressBar() {
        // Animate the progress bar away
        progress_bar_container
                .animate()
                .alpha(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
    }

    private fun setUpStyles() {
        // Reads only from the theme's loginViewStyle, because no AttributeSet is passed, and
        // applies just the two attributes that are present; the TypedArray is recycled once done.
        context.theme.obtainStyledAttributes(
                null,
                R.styleable.ds_shape_dk_pam_LoginView,
                R.attr.loginViewStyle,
                0)
                .apply {
                    for (index in 0 until indexCount) {
                        if (getIndex(index) == R.styleable.ds_shape_dk_pam_LoginView_backgroundColorLogin) {
                            StyleUtils.setViewBackgroundColor(progress_bar_container, this, R.styleable.ds_shape_dk_pam_LoginView_backgroundColorLogin)
                        }
                        if (getIndex(index) == R.styleable.ds_shape_dk_pam_LoginView_loaderSpinnerColor) {
                            val colorDrawable = progress_bar.indeterminateDrawable
                            StyleUtils.setDrawableColorFilter(colorDrawable, this, R.styleable.ds_shape_dk_pam_LoginView_loaderSpinnerColor, PorterDuff.Mode.SRC_IN)
                        }
                    }
                    recycle()
                }
    }

    private fun setUpWebView() {
        with(session_webview.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Turning off the app cache and using LOAD_NO_CACHE makes each page load from the
            // network rather than from a cached copy.
            session_webview.settings.setAppCacheEnabled(false)
            session_webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        session_webview.webViewClient = object : WebViewClientWithIntercept() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgressBar()
            }

            // Both overloads exist because newer WebView versions call the request-based one and
            // older ones call the string one; returning true stops the WebView from loading a URL
            // the handler took, and otherwise the base client decides.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.toString()?.let { url ->
                    customSchemeHandler?.let {
                        if (it.handleCustomScheme(url)) {
                            // We have handled the request
                            return true
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    customSchemeHandler?.let {
                        if (it.handleCustomScheme(url)) {
                            // We have handled the request
                            return true
                        }
                    }
                }

                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        session_webview.webChromeClient = object : WebChromeClient() {
            // The cast to Activity means this view must live in an Activity context; returning
            // true tells the WebView that the callback was taken and will be answered later
            // through uploadDocuments.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, params: FileChooserParams?): Boolean {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"

                (session_webview.context as Activity).startActivityForResult(Intent.createChooser(intent, "Vælg fil"), requestCode)
                currentFilPathCallback = filePathCallback
                return true
            }
        }
    }

    fun loadUrl(url: String) {
        session_webview.loadUrl(url)
    }

    /**
     * The host activity calls this when it handles the result for requestCode; if no chooser has
     * opened yet there is no callback, and the URIs are dropped.
     */
    fun uploadDocuments(resultsArray: Array<Uri>) {
        currentFilPathCallback?.onReceiveValue(resultsArray)
    }
}
