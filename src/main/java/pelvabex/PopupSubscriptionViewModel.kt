/*
 * Holds the popup's title and body text and two item states, one subscribed and one unsubscribed,
 * which share the lifecycle's coroutine scope, the interactor and the interruption. Each state
 * gets a callback that writes a position from items into selectedIndex. itemAdapter binds both
 * state types to the same row layout for a binding-collection list.
 */
package pelvabex

import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.model2.ServiceInterruption
import app.popup.ServiceStatusInteractor
import app.ui.UiText
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import ds.danskespil.sikkertspil.R
import pelvabex.PopupSubscriptionState.SubscribedState
import pelvabex.PopupSubscriptionState.UnsubscribedState

internal class PopupSubscriptionViewModel(
    lifecycle: Lifecycle,
    serviceInterruption: ServiceInterruption,
    serviceStatusInteractor: ServiceStatusInteractor,
    internal val onDismissed: () -> Unit
) {
    val titleText: UiText.StyledText.StyledString = UiText.StyledText.StyledString(
        serviceInterruption.message.title
    )
    val bodyText: UiText.StyledText.StyledString = UiText.StyledText.StyledString(
        serviceInterruption.message.info
    )
    /**
     * The callback gets this while the view model is still being built, and it reads items and
     * selectedIndex when it runs, so it must not be invoked before construction ends.
     */
    val subscriptionItem: SubscribedState = SubscribedState(
        lifecycle.coroutineScope,
        serviceStatusInteractor,
        serviceInterruption,
        NotifySubscriptionItemChanged(this)
    )
    val reminderItem: UnsubscribedState = UnsubscribedState(
        lifecycle.coroutineScope,
        serviceStatusInteractor,
        serviceInterruption,
        NotifyReminderItemChanged(this)
    )
    /**
     * The order sets the positions: subscriptionItem is 0 and reminderItem is 1, which the two
     * notify callbacks depend on.
     */
    val items: List<PopupSubscriptionState> = listOf(subscriptionItem, reminderItem)
    val itemAdapter: ItemBinding<PopupSubscriptionState> = ItemBinding.of(
        OnItemBindClass<PopupSubscriptionState>().apply {
            // Both state classes use the same layout and binding variable, so the row layout must
            // work with either type.
            map(SubscribedState::class.java, 7, R.layout.ds_service_status_popup_notification_subscription)
            map(UnsubscribedState::class.java, 7, R.layout.ds_service_status_popup_notification_subscription)
        }
    )
    /**
     * Starts at 0, the position of subscriptionItem.
     */
    val selectedIndex = ObservableInt(0)
}
