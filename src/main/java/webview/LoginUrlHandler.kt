/*
 * Resolves a URL to LoginAction only when it equals the account base URL plus "login" exactly,
 * read from the server config on each call, whatever the gesture flag; all other URLs go to the
 * next handler.
 */
package webview

import android.content.Context
import dk.brarono.sikkertspil.SikkertSpilApp

internal class LoginUrlHandler(
    next: StoreLocatorUrlHandler?
) : UrlHandler {
    private val next: UrlHandler? = next

    override fun resolve(
        context: Context,
        url: String,
        withUserGesture: Boolean
    ): NavigationAction? = if (
        url == SikkertSpilApp
            .getInstance()
            .serverConfig.accountBaseUrl() + "login"
    ) {
        NavigationAction.LoginAction
    } else {
        next?.resolve(context, url, withUserGesture)
    }
}
