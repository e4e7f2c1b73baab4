/*
 * Static binding helper that registers the given shown-listener on a ChangeProfileElementsView.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import ds.shape.dk.pam.ui.ChangeProfileElementsView

object CustomViewBinding {

    @JvmStatic
    fun onEventListener(
        view: ChangeProfileElementsView,
        listener: ChangeProfileElementsView.OnViewShownListener
    ) { view.setOnViewShownListener(listener) }
}
