/*
 * Callable row action that hands the restrict-account settings URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class BlockAccountAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileSettingsUrl.RestrictAccountUrl)
    }
}
