/*
 * Callable row action that passes the profile manage URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileUrl

internal class BlockPlayCardAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileUrl.ProfileManageUrl)
    }
}
