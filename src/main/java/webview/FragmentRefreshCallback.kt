/*
 * Invoking this callback calls goBack on the wrapped WebViewFragment.
 */
package webview

import dk.brarono.sikkertspil.webview.WebViewFragment

class FragmentRefreshCallback(
    private val fragment: WebViewFragment
) : () -> Unit {
    override fun invoke() = fragment.goBack()
}
