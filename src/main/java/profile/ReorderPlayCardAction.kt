/*
 * Callable play card row action that hands the profile reorder URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileUrl

internal class ReorderPlayCardAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileUrl.ProfileReorderUrl)
    }
}
