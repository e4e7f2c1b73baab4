/*
 * Callable communication row action: it records a receive-winning-news screen view, then opens the
 * winnings email permissions settings page through the owner.
 */
package profile

import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

internal class ReceiveWinningNewsAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        Tracking.trackEvent(TrackingEvent.ScreenView.Profile.ReceiveWinningNews)
        owner.onEvent(ProfileSettingsUrl.EmailWinningsPermissionsUrl)
    }
}
