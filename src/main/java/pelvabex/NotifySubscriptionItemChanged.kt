/*
 * Sets selectedIndex to reminderItem's position in items, which is 1.
 */
package pelvabex

internal class NotifySubscriptionItemChanged(
    private val viewModel: PopupSubscriptionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedIndex.set(viewModel.items.indexOf(viewModel.reminderItem))
    }
}
