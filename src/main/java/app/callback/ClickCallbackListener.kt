package app.callback

import ds.shape.dk.pam.generated.callback.OnClickListener

/**
 * Data binding's click listener, handing each click to a Listener with this instance's source id.
 */
class ClickCallbackListener(listener: Listener, sourceId: Int) : OnClickListener(listener, sourceId) {
    interface Listener : OnClickListener.Listener
}
