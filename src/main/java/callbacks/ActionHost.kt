package callbacks

import actions.Action
import app.storelocator.binding.ViewBindingBase
import models.CellModel

/**
 * The click action of a binding: invoking it hands the click to [handler].
 */
class ActionHost(private val handler: ViewClickHandler) : Action {

    override fun invoke() = handler.onViewClick()

    /**
     * A binding whose root is clickable. A click runs the action of the bound [CellModel].
     */
    interface ViewClickHandler {
        fun onViewClick() {
            ((this as? ViewBindingBase)?.viewModel as? CellModel)?.onClick?.invoke()
        }
    }
}
