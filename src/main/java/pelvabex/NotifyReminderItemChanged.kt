/*
 * Sets selectedIndex to subscriptionItem's position in items, which is 0.
 */
package pelvabex

internal class NotifyReminderItemChanged(
    private val viewModel: PopupSubscriptionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedIndex.set(viewModel.items.indexOf(viewModel.subscriptionItem))
    }
}
