/*
 * Turns one IdentificationState into the values the popup layout binds to, resolving resources
 * lazily as styled text and image results.
 */
package dk.brarono.sikkertspil.qr

import android.view.View
import app.ui.ImageSpec.ImageResult.ResourceResult
import app.ui.UiText.StyledText.StyledResource
import dk.brarono.sikkertspil.qr.IdentificationState.IdlePopupState
import dk.brarono.sikkertspil.qr.IdentificationState.PopupState
import dk.brarono.sikkertspil.qr.IdentificationState.PopupState.SuccessPopupState

/**
 * Maps one IdentificationState to the popup's bindings. IdlePopupState gives no popup, a null
 * action and null texts and icon.
 */
class IdentificationViewState(identificationState: IdentificationState) {
    @JvmField val isLoaded = identificationState is PopupState
    /**
     * Exhaustive over the sealed class, so there is no else branch.
     */
    @JvmField val action = when (identificationState) {
        IdlePopupState -> null
        is PopupState -> ActionCallback(identificationState)
    }
    @JvmField val dismissHandler = (identificationState as? PopupState)?.dismissAction
    /**
     * GONE rather than INVISIBLE, so the dismiss control takes no layout space when there is no
     * handler.
     */
    @JvmField val dismissVisibility = if (dismissHandler != null) View.VISIBLE else View.GONE
    @JvmField val title = (identificationState as? PopupState)?.let { StyledResource(it.titleRes) }
    @JvmField val message = (identificationState as? PopupState)?.let { StyledResource(it.messageRes) }
    @JvmField val buttonLabel = (identificationState as? PopupState)?.let { StyledResource(it.buttonLabelRes) }
    @JvmField val icon = (identificationState as? PopupState)?.let { ResourceResult(it.iconRes) }

    /**
     * Runs when the popup button is pressed. For example, GenericErrorPopupState calls
     * resultCallback(true, qrScanning_error_cancel_button).
     */
    class ActionCallback(private val state: PopupState) : () -> Unit {
        override fun invoke() =
            state.run { resultCallback(this !is SuccessPopupState, buttonLabelRes) }
    }
}
