package callbacks

import ds.shape.dk.pam.generated.callback.OnClickListener

/**
 * Data binding's click listener for a binding with one clickable view (source id 0).
 */
class ItemClickListener(handler: ItemClickHandler) : OnClickListener(handler, 0) {
    interface ItemClickHandler : OnClickListener.Listener
}
