/*
 * Callable row action that hands the password settings URL to the owner's onEvent.
 */
package profile

import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class PasswordAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        owner.onEvent(ProfileSettingsUrl.PasswordUrl)
    }
}
