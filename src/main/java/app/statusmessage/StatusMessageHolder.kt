/*
 * Keeps the current view model in an ObservableField. show replaces the model and moves the one
 * PresentationObserver onto the new model's visibility. hide sets visibility to INVISIBLE, which
 * also runs the model's dismissListener.
 */
package app.statusmessage

import android.view.View
import androidx.databinding.ObservableField
import ds.danskespil.sikkertspil.R

class StatusMessageHolder(private val presentationField: ObservableField<StatusMessagePresentationViewModel>) {

    interface Listener

    var listener: StatusMessageHolder.Listener? = null
    private val defaultIndex: Int = 0
    private val callback = PresentationObserver(this)

    /**
     * The presentation on show: null while the card is hidden.
     */
    val visiblePresentation: StatusMessagePresentation?
        get() = presentationField.get()?.takeIf { it.visibility.get() == View.VISIBLE }?.presentation

    fun hide(keep: Boolean) {
        presentationField.get()?.let {
            val observable = it.visibility
            // When keep is false the observer is detached first, so this hide is not reported to
            // the listener.
            if (!keep) {
                observable.removeOnPropertyChangedCallback(callback)
            }
            observable.set(View.INVISIBLE)
        }
    }

    fun show(presentation: StatusMessagePresentation) {
        val existing = presentationField.get()
        if (existing != null) {
            existing.visibility.removeOnPropertyChangedCallback(callback)
        }
        // The new model keeps the previous shadowGradient and falls back to the blue gradient only
        // when no model was set.
        val presentationViewModel = StatusMessagePresentationViewModel(presentation, defaultIndex, shadowGradient = presentationField.get()?.shadowGradient ?: R.drawable.status_message_gradient_vertical_blue)
        presentationField.set(presentationViewModel)
        // The observer is attached after construction, so the model's starting visibility is not
        // reported.
        presentationViewModel.visibility.addOnPropertyChangedCallback(callback)
    }

}
