/*
 * Callable action for the username row, used only while the user has no username. When invoked, it
 * records a create-username screen view and a user event, in that order, and then asks the owner's
 * onEvent to open the username settings page.
 */
package profile

import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl

class CreateUsernameAction internal constructor(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        Tracking.trackEvent(TrackingEvent.ScreenView.Profile.CreateUsername)
        Tracking.trackEvent(TrackingEvent.UserEvent.Profile.CreateUsername)
        owner.onEvent(ProfileSettingsUrl.UsernameUrl)
    }
}
