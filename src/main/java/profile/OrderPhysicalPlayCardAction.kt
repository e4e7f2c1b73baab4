/*
 * Callable play card row action that records an order-physical-card screen view, then opens the
 * profile manage URL through the owner.
 */
package profile

import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileUrl

internal class OrderPhysicalPlayCardAction(private val owner: ProfileItemList) : () -> Unit {
    override fun invoke() {
        Tracking.trackEvent(TrackingEvent.ScreenView.PlayCard.OrderPhysicalPlayCard)
        owner.onEvent(ProfileUrl.ProfileManageUrl)
    }
}
