/*
 * Callable communication row action: it records a receive-news screen view, then opens the email
 * permissions settings page through the owner.
 */
package profile

import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class ReceiveNewsAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        Tracking.trackEvent(TrackingEvent.ScreenView.Profile.ReceiveNews)
        owner.onEvent(ProfileSettingsUrl.EmailPermissionsUrl)
    }
}
