/*
 * Shows a dialog that cannot be cancelled and identifies a retail customer from an identification
 * id in the navigation arguments, then changes the popup bound to its layout as the outcome
 * arrives. onCreateView binds an idle popup. It then either starts authenticate on the lifecycle
 * scope or, when there is no id, binds an incorrect QR popup. authenticate starts a performance
 * tracker and calls the repository's identify. If that fails while no user is signed in, it logs
 * in and runs itself again; otherwise handleIdentificationState ends the tracker, records a scan
 * event and binds the matching popup. The tracker field is shared, so authenticate must run before
 * handleIdentificationState for the tracker to be stopped or cancelled.
 */
package dk.brarono.sikkertspil.qr

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.ChoiceBaseBinding
import com.google.android.gms.internal.ads.FragmentAppHelper
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import dk.brarono.games.retail_customer_identification.identification.RetailCustomerIdentificationResponse
import dk.brarono.sikkertspil.tracking.PerformanceTracker
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import app.identification3.IdentificationResult
import kotlinx.coroutines.launch
import app.qrscanner.DialogQRScannerIdentificationStateFragmentArgs
import qrscanner.QRScannerShowListener

@Instrumented
class DialogQRScannerIdentificationStateFragment : DialogFragment(), TraceFieldInterface {

    /**
     * Resolved on first access. identificationId may be null, and loggedIn picks between the two
     * inactive-card popups.
     */
    val argsLazy by navArgs<DialogQRScannerIdentificationStateFragmentArgs>()
    /**
     * Set again by each authenticate call, so a run after login replaces the earlier tracker.
     * While it is null, the stop and cancel calls do nothing.
     */
    var performanceTracker: PerformanceTracker.Tracker? = null

    // The trace is not kept; onCreateView enters its trace without a parent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with exitMethod just before the return, so every step in between counts toward
        // this trace.
        TraceMachine.enterMethod(null, "DialogQRScannerIdentificationStateFragment#onCreateView", null)
        dialog?.setOnShowListener(QRScannerShowListener(this))
        // With back-press and outside-touch cancelling turned off, the dialog closes through
        // navigation instead, such as the popBackStack lambdas below.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = ChoiceBaseBinding.inflate(inflater, container, false)
        // The idle popup stays bound while the identify request is pending.
        binding.qrItem = IdentificationViewState(IdentificationState.IdlePopupState)

        val identificationId = argsLazy.identificationId
        if (identificationId != null) {
            // Launched in lifecycleScope, so the request is cancelled if the fragment's lifecycle
            // is destroyed before it finishes.
            lifecycleScope.launch {
                authenticate(identificationId, binding)
            }
        } else {
            // With no id there is no request. This popup's action pops this dialog off the back
            // stack.
            val popupState = IdentificationState.PopupState.IncorrectQrPopupState { _, _ -> findNavController().popBackStack() }
            binding.qrItem = IdentificationViewState(popupState)
        }

        val root = binding.root
        TraceMachine.exitMethod()
        return root
    }

    private suspend fun authenticate(identificationId: String, binding: ChoiceBaseBinding) {
        performanceTracker = PerformanceTracker.trackQRAuthentication()
        val identification = FragmentAppHelper.appModule(this).retailCustomerIdentificationConfiguration.repository
        // Suspends until the repository returns an IdentificationResult.
        val result = identification.identify(identificationId)

        val any = FragmentAppHelper.appModule(this).userComponent
        // True only for a Success result whose response is Success or AdditionalStepsRequired. For
        // example, a Retry response or any Failure result gives false.
        val loginSuccess = result is IdentificationResult.Success &&
            (result.identificationResponse is RetailCustomerIdentificationResponse.Success ||
                result.identificationResponse is RetailCustomerIdentificationResponse.AdditionalStepsRequired)
        // Without a signed-in user, log in first and then identify again
        if (!loginSuccess && any.user == null) {
            // While the user stays set after login, the new run skips this branch and reaches
            // handleIdentificationState, so login is attempted at most once per failure. If login
            // leaves no user, the dialog is closed.
            any.login(requireContext()) {
                if (any.user != null) {
                    lifecycleScope.launch {
                        authenticate(identificationId, binding)
                    }
                } else {
                    findNavController().popBackStack()
                }
            }
        } else {
            // Reached on success, or on failure when a user is already signed in.
            handleIdentificationState(result, binding)
        }
    }

    fun handleIdentificationState(result: IdentificationResult, binding: ChoiceBaseBinding) {
        // Same test as in authenticate. Success stops the tracker; any other outcome cancels it.
        val loginSuccess = result is IdentificationResult.Success &&
            (result.identificationResponse is RetailCustomerIdentificationResponse.Success ||
                result.identificationResponse is RetailCustomerIdentificationResponse.AdditionalStepsRequired)
        if (loginSuccess) {
            performanceTracker?.stopTracking()
        } else {
            performanceTracker?.cancelTracking()
        }
        val state = when (result) {
            // Both Failure results become the generic error popup. createCloseState also records
            // the failed scan.
            IdentificationResult.Failure.Unauthorized,
            IdentificationResult.Failure.GenericFailure -> createCloseState()
            is IdentificationResult.Success -> {
                when (val response = result.identificationResponse) {
                    is RetailCustomerIdentificationResponse.Success -> {
                        Tracking.trackEvent(TrackingEvent.UserEvent.QRScanner.ScanComplete(true))
                        // The success popup's handler holds this fragment.
                        val handler = ScanCompleteListener(this)
                        IdentificationState.PopupState.SuccessPopupState(handler)
                    }
                    is RetailCustomerIdentificationResponse.Retry -> {
                        when (response.failureReason) {
                            // An inactive player card gets the inactive popup, chosen by the
                            // loggedIn argument. Other retry reasons are shown as a generic error.
                            RetailCustomerIdentificationResponse.Retry.FailureReason.PlayerCardInactive -> {
                                Tracking.trackEvent(TrackingEvent.UserEvent.QRScanner.ScanComplete(false))
                                // loggedIn comes from the navigation arguments, not from the user
                                // component.
                                if (argsLazy.loggedIn) {
                                    IdentificationState.PopupState.InactiveLoggedInPopupState(ScanErrorHandler(this))
                                } else {
                                    IdentificationState.PopupState.InactiveLoggedOutPopupState(ScanErrorRetryHandler(this))
                                }
                            }
                            else -> createCloseState()
                        }
                    }
                    is RetailCustomerIdentificationResponse.Error -> createCloseState()
                    is RetailCustomerIdentificationResponse.AdditionalStepsRequired -> {
                        Tracking.trackEvent(TrackingEvent.UserEvent.QRScanner.ScanComplete(true))
                        // The pincode step and the forgot-pincode step each get their own handler
                        // holding this fragment.
                        val pincodeHandler = ScanCompleteHandler(this)
                        val forgotPincodeHandler = ForgotPincodeHandler(this)
                        IdentificationState.PopupState.AdditionalStepsPopupState(pincodeHandler, forgotPincodeHandler)
                    }
                }
            }
        }

        // Replacing qrItem swaps the idle popup for the chosen one.
        binding.qrItem = IdentificationViewState(state)
    }

    /**
     * Records an unsuccessful scan on every call, so each path that uses it counts as a failed
     * scan. The returned popup's action pops this dialog.
     */
    fun createCloseState(): IdentificationState.PopupState.GenericErrorPopupState {
        Tracking.trackEvent(TrackingEvent.UserEvent.QRScanner.ScanComplete(false))
        return IdentificationState.PopupState.GenericErrorPopupState { _, _ -> findNavController().popBackStack() }
    }
}
