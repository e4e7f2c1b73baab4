/*
 * Reports each visibility change it observes to the holder listener's owner, and does nothing when
 * no listener is set; the listener must be a CallbackAdapter.
 */
package app.statusmessage

import androidx.databinding.Observable
import app.message.CallbackAdapter

class PresentationObserver(val holder: StatusMessageHolder) : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(observable: Observable, propertyId: Int) {
        holder.listener?.let {
            (it as CallbackAdapter).owner.onStatusMessageVisibilityChanged()
        }
    }
}
