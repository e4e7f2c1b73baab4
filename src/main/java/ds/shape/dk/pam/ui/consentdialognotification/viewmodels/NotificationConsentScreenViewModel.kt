/*
 * Turns a rich text element into bindable screen fields and wires the bottom buttons to a settings
 * update. Reject sends enable=false and accept sends enable=true through
 * PAM.updateGeneralSettings. Only when the callback reports no exception does it call
 * onRejectClicked or onAcceptClicked; otherwise onError receives the exception. Open and close
 * events from the change-settings view are passed unchanged to the supplied page callbacks.
 */
package ds.shape.dk.pam.ui.consentdialognotification.viewmodels

import android.view.View
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.actions.ChangeProfileSettingsAction
import ds.shape.dk.pam.ui.ChangeProfileElementsView
import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentRichTextElement

class NotificationConsentScreenViewModel(
        private val onRejectClicked: () -> Unit,
        private val onAcceptClicked: () -> Unit,
        private val onError: ((Exception) -> Unit),
        val onShowMoreClicked: () -> Unit,
        texts: NotificationConsentRichTextElement,
        private val onChangeSettingsOpen: ((ChangeProfileSettingsAction.Page) -> Unit),
        private val onChangeSettingsClose: ((ChangeProfileSettingsAction.Page) -> Unit)
) {

    /**
     * Reject uses the cancel text and a false update, while accept uses the confirm text and a
     * true update.
     */
    val bottomButtonsViewModel = BottomButtonsViewModel(
            { updateServerAndNotify(it, false) },
            texts.cancel,
            { updateServerAndNotify(it, true) },
            texts.confirm
    )

    val title = texts.header
    val headerText = texts.subHeader
    /**
     * Hides the show-more button when link is null, empty or only whitespace.
     */
    val showMoreButtonVisibility = if (texts.link.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
    val contentText = texts.body

    /**
     * Ignores the Boolean result t and judges success only by e being null. Nothing in this class
     * re-enables the disabled buttons after an error.
     */
    private fun updateServerAndNotify(v: View, enable: Boolean) {
        PAM.updateGeneralSettings(enable, object : PAM.OnApiFinished<Boolean> {
            override fun onResultReady(t: Boolean?, e: Exception?) {
                if (e == null) {
                    if (enable) {
                        onAcceptClicked.invoke()
                    } else {
                        onRejectClicked.invoke()
                    }
                } else {
                    onError.invoke(e)
                }
            }
        })
    }

    val eventListener = object : ChangeProfileElementsView.OnViewShownListener {
        override fun onOpen(page: ChangeProfileSettingsAction.Page) {
            onChangeSettingsOpen.invoke(page)
        }

        override fun onClose(page: ChangeProfileSettingsAction.Page) {
            onChangeSettingsClose.invoke(page)
        }
    }
}
