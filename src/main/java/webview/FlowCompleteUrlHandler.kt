package webview

import android.content.Context

internal class FlowCompleteUrlHandler(
    next: LoginUrlHandler?
) : UrlHandler {
    private val next: UrlHandler? = next

    override fun resolve(
        context: Context,
        url: String,
        withUserGesture: Boolean
    ): NavigationAction? = if (url.startsWith("app://flow-complete") && !withUserGesture) {
        NavigationAction.FlowCompleteAction
    } else {
        next?.resolve(context, url, withUserGesture)
    }
}
