/*
 * Callable row action that hands the PIN code settings URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class ManagePinCodeAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileSettingsUrl.PincodeUrl)
    }
}
