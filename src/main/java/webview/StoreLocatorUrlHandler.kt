package webview

import android.content.Context

internal class StoreLocatorUrlHandler(
    next: TelUrlHandler?
) : UrlHandler {
    private val next: UrlHandler? = next

    override fun resolve(
        context: Context,
        url: String,
        withUserGesture: Boolean
    ): NavigationAction? = if (url.startsWith("app://storelocator") && !withUserGesture) {
        NavigationAction.StoreLocatorAction
    } else {
        next?.resolve(context, url, withUserGesture)
    }
}
