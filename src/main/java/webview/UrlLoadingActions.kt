package webview

/**
 * What the app links a web page follows lead to: back, the page's return URL, a new login, the
 * store locator and the dialer.
 */
class UrlLoadingActions(
    val goBack: () -> Unit,
    val onReturnUrl: (String) -> Unit,
    val resetSessionAndGoBack: () -> Unit,
    val openStoreLocatorAction: () -> Unit,
    val dialPhoneAction: (String) -> Unit,
)
