/*
 * Backs a data-bound pair of reject and accept buttons. Each button shows only when both its title
 * and its click handler are given, and its title, spinner and enabled state are observable so the
 * layout reacts to clicks. A click disables both buttons, replaces the clicked button's title with
 * a spinner and then runs the caller's handler. Nothing here re-enables the buttons or hides the
 * spinner again.
 */
package ds.shape.dk.pam.ui.consentdialognotification.viewmodels

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

class BottomButtonsViewModel(
        val onRejectClicked: ((v: View) -> Unit)? = null,
        val rejectTitle: String? = null,
        val onAcceptClicked: ((v: View) -> Unit)? = null,
        val acceptTitle: String? = null
) {

    val enableNegativeButton = ObservableBoolean(true)
    val enablePositiveButton = ObservableBoolean(true)
    val positiveButtonSpinnerVisibility = ObservableInt(View.GONE)
    val positiveButtonTitle = ObservableField(acceptTitle)
    val negativeButtonSpinnerVisibility = ObservableInt(View.GONE)
    val negativeButtonTitle = ObservableField(rejectTitle)

    /**
     * Computed once at construction, so it never changes later. For example, a null rejectTitle
     * hides the reject button even when onRejectClicked is set.
     */
    val negativeButtonVisibility = if (rejectTitle != null && onRejectClicked != null) {
        View.VISIBLE
    } else {
        View.GONE
    }
    val positiveButtonVisibility = if (acceptTitle != null && onAcceptClicked != null) {
        View.VISIBLE
    } else {
        View.GONE
    }

    fun disableButtons() {
        enablePositiveButton.set(false)
        enableNegativeButton.set(false)
    }

    fun onNegativeButtonClicked(v: View) {
        disableButtons()
        negativeButtonSpinnerVisibility.set(View.VISIBLE)
        negativeButtonTitle.set("")
        onRejectClicked?.invoke(v)
    }

    fun onPositiveButtonClicked(v: View) {
        disableButtons()
        positiveButtonTitle.set("")
        positiveButtonSpinnerVisibility.set(View.VISIBLE)
        onAcceptClicked?.invoke(v)
    }
}
