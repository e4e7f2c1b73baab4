package webview

import android.content.Context

/**
 * One link of the chain that decides what a URL the web page navigates to means; a handler that
 * does not know the URL passes it to its next one.
 */
interface UrlHandler {
    fun resolve(context: Context, url: String, withUserGesture: Boolean): NavigationAction?
}
