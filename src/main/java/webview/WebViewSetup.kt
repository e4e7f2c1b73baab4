package webview

/**
 * How a web view is laid out: whether the native spinner shows over the first load, and the
 * bottom padding kept free for the bottom navigation.
 */
class WebViewSetup(
    val showNativeSpinner: Boolean,
    val navHeightPx: Int,
)
