/*
 * A bottom sheet dialog that offers quick login setup and reports shown, dismissed and
 * setup-triggered events to the account store observers, each with the action's login count.
 * newInstance stores the two callbacks in ValuePassSingleton under numeric keys and puts the
 * action in the fragment arguments. The sheet later reads the callbacks back under the same keys.
 * Activating clears shouldFinishOnDismiss, runs the save callback and dismisses. Cancelling or any
 * other dismissal runs doFinally from onDismiss instead, so an activation does not also trigger
 * doFinally.
 */
package ds.shape.dk.pam.ui.quickloginsheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.biometric.BiometricManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.R
import ds.shape.dk.pam.configinjection.action
import ds.shape.dk.pam.databinding.DsShapeDkPamFragmentQuickLoginSheetBinding
import ds.shape.dk.pam.login.ValuePassSingleton
import ds.shape.dk.pam.login.quickloginprompt.data.QuickLoginSheetAction

internal class QuickLoginBottomSheet : BottomSheetDialogFragment() {

    companion object {

        const val QUICK_LOGIN_SHEET_TAG = "QUICK_LOGIN_SHEET_TAG"

        /**
         * Create a new instance of [QuickLoginBottomSheet] for the given [QuickLoginSheetAction].
         * [onSaveLoginData] is executed when quick login setup is activated from the sheet.
         * [doFinally] is executed when the sheet is dismissed without activating quick login setup.
         */
        fun newInstance(
            action: QuickLoginSheetAction,
            onSaveLoginData: () -> Unit,
            doFinally: () -> Unit
        ): QuickLoginBottomSheet {
            // Callbacks are passed through the singleton under fixed numeric keys
            ValuePassSingleton.getInstance().putValue(729535874, onSaveLoginData)
            ValuePassSingleton.getInstance().putValue(1701594793, doFinally)

            // Only the action goes into the arguments; the callbacks live in the singleton,
            // outside the fragment's saved state.
            return QuickLoginBottomSheet().apply {
                arguments = QuickLoginBottomSheetArgs.create(action)
            }
        }
    }

    private val action: QuickLoginSheetAction by action()

    /**
     * Stays true until the activate button is clicked, and onDismiss reads it to choose between
     * reporting a dismissal plus running doFinally, or doing nothing.
     */
    private var shouldFinishOnDismiss = true

    // region LIFECYCLE

    override fun getTheme() = resolveTheme()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tracking happens on each attach, so a re-attached instance reports PromptShown again.
        // The action must already be readable from the arguments at this point.
        trackPromptShown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DsShapeDkPamFragmentQuickLoginSheetBinding.inflate(layoutInflater).apply {
            // The activate handler clears the flag before calling dismiss, because dismiss leads
            // to onDismiss, which would otherwise also run doFinally. The save callback runs
            // before the sheet closes.
            viewModel = QuickLoginSheetViewModel(
                descriptionText = getDescriptionText(),
                onActivateButtonClicked = {
                    trackPromptTriggeredQuickLoginSetup()
                    shouldFinishOnDismiss = false
                    getSaveLoginDataCallbackOrNull()?.invoke()
                    dismiss()

                },
                onCancelButtonClicked = {
                    dismiss()
                }
            )
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // If the key holds nothing or a value that is not a function, the as? cast gives null and
        // nothing runs.
        if (shouldFinishOnDismiss) {
            trackPromptDismissed()

            (ValuePassSingleton
                .getInstance()
                .getValue(1701594793) as? () -> Unit)
                ?.invoke()

        }
    }

    // endregion LIFECYCLE

    private fun resolveTheme(): Int {
        val themeTypedValue = TypedValue()
        // Looks up the sheet theme attribute in the host's theme, resolving references through to
        // a final value.
        val themeFound = requireContext().theme.resolveAttribute(
            R.attr.ds_shape_dk_pam_quickLoginSheet_bottom_sheet_dialog_theme,
            themeTypedValue,
            true
        )

        // If the host theme does not define the attribute, the library's base bottom sheet style
        // is used.
        return if (themeFound) {
            themeTypedValue.resourceId
        } else {
            R.style.ds_shape_dk_pam_quickLoginSheet_base_bottom_sheet
        }
    }

    /**
     * Fills the body format string with the biometrics wording when biometric authentication is
     * available, and with the PIN code wording otherwise.
     */
    private fun getDescriptionText() = getString(
        R.string.ds_shape_dk_pam_enable_quick_login_sheet_login_body,
        if (isBiometricAvailable()) {
            getString(R.string.ds_shape_dk_pam_enable_quick_login_sheet_biometrics)
        } else {
            getString(R.string.ds_shape_dk_pam_login_pincode)
        }
    )

    /**
     * Gives null when nothing callable is stored under the key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSaveLoginDataCallbackOrNull() = ValuePassSingleton
        .getInstance()
        .getValue(729535874) as? () -> Unit

    /**
     * Any result of canAuthenticate other than BIOMETRIC_SUCCESS falls back to the PIN code text.
     */
    private fun isBiometricAvailable() = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    private fun trackPromptShown() {
        AccountKit.getInstance().accountStore.notifyQuickLoginSetupPromptEventObservers(
            QuickLoginSetupPromptEvent.PromptShown(loginCount = action.loginCount)
        )
    }

    private fun trackPromptDismissed() {
        AccountKit.getInstance().accountStore.notifyQuickLoginSetupPromptEventObservers(
            QuickLoginSetupPromptEvent.PromptDismissed(loginCount = action.loginCount)
        )
    }

    private fun trackPromptTriggeredQuickLoginSetup() {
        AccountKit.getInstance().accountStore.notifyQuickLoginSetupPromptEventObservers(
            QuickLoginSetupPromptEvent.PromptTriggeredSetup(loginCount = action.loginCount)
        )
    }

    /**
     * Being lazy means requireContext is called only on first use, which happens in onCreateView
     * after the fragment is attached.
     */
    private val biometricManager by lazy {
        BiometricManager.from(requireContext())
    }
}
