package dk.brarono.sikkertspil.qr

import android.view.View
import app.ui.ImageSpec.Resource.ResourceResult
import app.ui.UiText.Resource.StyledResource
import dk.brarono.sikkertspil.qr.IdentificationState.IdlePopupState
import dk.brarono.sikkertspil.qr.IdentificationState.PopupState
import dk.brarono.sikkertspil.qr.IdentificationState.PopupState.SuccessPopupState

/**
 * Maps one IdentificationState to the popup's bindings. IdlePopupState gives no popup, a null
 * dismiss handler and null texts and icon.
 */
class IdentificationViewState(identificationState: IdentificationState) {
    val hasPopup = identificationState is PopupState
    val dismissHandler = when (identificationState) {
        IdlePopupState -> null
        is PopupState -> ActionCallback(identificationState)
    }
    /**
     * Only AdditionalStepsPopupState passes a dismissAction, so only that popup gets a visible
     * dismiss control.
     */
    val popupAction = (identificationState as? PopupState)?.dismissAction
    val visibility = if (popupAction != null) View.VISIBLE else View.GONE
    val title = (identificationState as? PopupState)?.let { StyledResource(it.titleRes) }
    val message = (identificationState as? PopupState)?.let { StyledResource(it.messageRes) }
    val buttonLabel = (identificationState as? PopupState)?.let { StyledResource(it.buttonLabelRes) }
    val icon = (identificationState as? PopupState)?.let { ResourceResult(it.iconRes) }

    /**
     * Passes true for every popup except SuccessPopupState, plus the button label that was shown.
     */
    class ActionCallback(private val state: PopupState) : () -> Unit {
        override fun invoke() =
            state.run { resultCallback(this !is SuccessPopupState, buttonLabelRes) }
    }
}
