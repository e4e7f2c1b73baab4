/*
 * Never delegates: it always returns a PamCheck whose shouldOverride is what
 * PAMTicket.shouldInvokeMitIDFlow reports for this URL.
 */
package webview

import android.content.Context
import ds.shape.dk.pam.mitid.PAMTicket

internal class MitIdUrlHandler : UrlHandler {
    override fun resolve(
        context: Context,
        url: String,
        withUserGesture: Boolean
    ): NavigationAction = PAMTicket.shouldInvokeMitIDFlow(context, url)
        .let { shouldOverride ->
            NavigationAction.PamCheck(shouldOverride = shouldOverride)
        }
}
