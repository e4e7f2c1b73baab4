package ds.shape.dk.pam.ui

/**
 * Use this interface if you need to handle a URL with a special scheme yourself.
 * Return true when the URL has been handled.
 */
interface CustomSchemeHandler {
    /**
     * Returning false lets the WebView load the URL as usual.
     */
    fun handleCustomScheme(url: String): Boolean
}
