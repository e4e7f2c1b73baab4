/*
 * Callable row action that hands the offline limits settings URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class ManageLimitsAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileSettingsUrl.OfflineLimitsUrl)
    }
}
