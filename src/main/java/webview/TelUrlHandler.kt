/*
 * Resolves any tel: URL to DialAction whatever the gesture flag; other URLs are passed to the next
 * handler, or yield null when there is none.
 */
package webview

import android.content.Context

internal class TelUrlHandler(
    next: MitIdUrlHandler?
) : UrlHandler {
    private val next: UrlHandler? = next

    override fun resolve(
        context: Context,
        url: String,
        withUserGesture: Boolean
    ): NavigationAction? = if (url.startsWith("tel:")) {
        NavigationAction.DialAction
    } else {
        next?.resolve(context, url, withUserGesture)
    }
}
