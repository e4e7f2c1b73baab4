/*
 * Models the QR identification popup as a closed set of states: one idle state with no popup, and
 * popup states that each fix an icon, title, message and button label resource and carry a result
 * handler. IdentificationViewState reads these fields to bind the popup, and its button action
 * calls resultCallback with a flag and the button label resource. Only AdditionalStepsPopupState
 * passes a dismissAction; every other popup leaves it null.
 */
package dk.brarono.sikkertspil.qr

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ds.danskespil.sikkertspil.R

/**
 * Sealed, so the when in IdentificationViewState needs no else; a new direct subclass of this
 * class would need its own branch there, while a new PopupState subclass would not.
 */
sealed class IdentificationState {
    /**
     * A singleton, so the view state matches it by identity and maps it to no popup.
     */
    object IdlePopupState : IdentificationState()

    /**
     * resultCallback gets true for every state but SuccessPopupState, plus buttonLabelRes. A null
     * dismissAction hides the dismiss control.
     */
    sealed class PopupState(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val buttonLabelRes: Int,
        val resultCallback: (Boolean, Int) -> Unit,
        val dismissAction: (() -> Unit)? = null
    ) : IdentificationState() {

        /**
         * The only state whose button passes false to resultCallback.
         */
        class SuccessPopupState(resultCallback: ScanCompleteListener) :
            PopupState(
                R.drawable.ic_identification_success,
                R.string.qrScanning_success_title,
                R.string.qrScanning_success_subtitle,
                R.string.qrScanning_success_button,
                resultCallback
            )

        class InactiveLoggedInPopupState(resultCallback: ScanErrorHandler) :
            PopupState(
                R.drawable.ic_identification_error,
                R.string.qrScanning_error_inactiveLoggedIn_title,
                R.string.qrScanning_error_inactiveLoggedIn_text,
                R.string.qrScanning_error_cancel_button,
                resultCallback
            )

        class InactiveLoggedOutPopupState(resultCallback: ScanErrorRetryHandler) :
            PopupState(
                R.drawable.ic_identification_error,
                R.string.qrScanning_error_inactiveLoggedOut_title,
                R.string.qrScanning_error_inactiveLoggedOut_text,
                R.string.qrScanning_error_inactiveLoggedOut_button,
                resultCallback
            )

        /**
         * Shares the cancel button label with InactiveLoggedInPopupState, so the label resource
         * passed to resultCallback cannot tell these two apart.
         */
        class GenericErrorPopupState(resultCallback: GenericErrorHandler) :
            PopupState(
                R.drawable.ic_identification_error,
                R.string.qrScanning_error_generic_title,
                R.string.qrScanning_error_generic_text,
                R.string.qrScanning_error_cancel_button,
                resultCallback
            )

        /**
         * Uses the success icon and is the only state with a dismissAction, which makes the
         * dismiss control visible.
         */
        class AdditionalStepsPopupState(
            resultCallback: ScanCompleteHandler,
            dismissAction: ForgotPincodeHandler
        ) :
            PopupState(
                R.drawable.ic_identification_success,
                R.string.customerIdentification_additionalStepsRequired_popup_title,
                R.string.customerIdentification_additionalStepsRequired_popup_description,
                R.string.customerIdentification_additionalStepsRequired_popup_button,
                resultCallback,
                dismissAction
            )

        class IncorrectQrPopupState(resultCallback: IncorrectQrHandler) :
            PopupState(
                R.drawable.ic_info_circle_light_blue,
                R.string.qrScanning_error_incorrect_qr_title,
                R.string.qrScanning_error_incorrect_qr_text,
                R.string.qrScanning_error_incorrect_qr_button,
                resultCallback
            )
    }
}
