/*
 * Callable row action that hands the close-account settings URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class CloseAccountAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileSettingsUrl.CloseAccountUrl)
    }
}
