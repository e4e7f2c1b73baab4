/*
 * Shows a dialog that can't be cancelled for the Play ID state passed in its arguments, records a
 * screen view for that state, and binds a button row whose buttons run the click listeners. The
 * reactivate, setup-PIN and forgot-PIN listeners read identificationState when clicked. With
 * NoUserInfo they start login and pass an action object that continues once login completes.
 * Otherwise they go straight to a web page and dismiss. onViewCreated attaches a StateCollector to
 * the history state flow, and that collector is the only code shown that rewrites
 * identificationState. onAttach stores the hosting activity as the StateResponder the action
 * objects call.
 */
package dk.brarono.sikkertspil.validation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.google.android.gms.internal.ads.FragmentAppHelper
import app.databinding.ButtonRowBinding
import dk.brarono.sikkertspil.history.HistoryScreenInteractor
import dk.brarono.sikkertspil.identification.IdentificationScreenState
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import extensions.launchRepeatOnLifecycle
import app.onboarding.view.ActionButtonItem
import playid.PlayIDValidationClickListeners
import playid.StateResponder
import app.ui.ImageSpec
import app.ui.TextColor
import app.ui.UiText

class DialogPlayIDValidationStateFragment : DialogFragment() {

    /**
     * Starts as NoUserInfo, so until the collector emits, every action button goes through
     * identification first.
     */
    internal var identificationState: IdentificationScreenState =
        IdentificationScreenState.NoUserInfo
    /**
     * onCreateView overwrites this with the parsed argument. With no "PLAY_ID_STATE" argument it
     * becomes null, and then nothing is tracked or bound.
     */
    var playIdState: PlayIdState? = PlayIdState.Active

    /**
     * Built on first access in onViewCreated rather than when the fragment is constructed. It
     * wraps the state of the user store reached through the app module.
     */
    internal val historyLazy = lazy {
        HistoryScreenInteractor(FragmentAppHelper.appModule(this).userSessionConfiguration.userStore.state)
    }

    override fun getTheme(): Int {
        return R.style.RetailCustomerIdentificationStyleSikkertSpil
    }

    /**
     * Created with the fragment, but each lambda reads identificationState only when it runs, so
     * it follows later collector updates. cancelViewUpdateNoDismiss does nothing, which leaves the
     * dialog open.
     */
    val clickListeners = PlayIDValidationClickListeners(
        reactivateAction = {
            if (identificationState == IdentificationScreenState.NoUserInfo) {
                // After login, ReactivateWebViewAction navigates only if the user is then logged
                // in.
                startIdentification(ReactivateWebViewAction(this))
            } else {
                this.showModalWebPage(
                    RetailPageUrl.ProfileUrl.ProfileReactivateUrl.url,
                    getString(R.string.reactivate_webview_header)
                )
                dismiss()
            }
        },
        setupPinCodeAction = {
            if (identificationState == IdentificationScreenState.NoUserInfo) {
                // After login, SetupPinCodeAction opens the profile page if the user is logged in,
                // and otherwise asks the listener to dismiss.
                startIdentification(SetupPinCodeAction(this))
            } else {
                this.showModalWebPage(
                    RetailPageUrl.UpdateProfileUrl.url,
                    getString(R.string.setup_pincode_onboarding_webview_header)
                )
                dismiss()
            }
        },
        forgotPinCodeAction = {
            if (identificationState == IdentificationScreenState.NoUserInfo) {
                startIdentification(ForgotPinCodeAction(this))
            } else {
                // This branch opens the PIN page as a plain web page with no title.
                // ForgotPinCodeAction, which runs after login, opens the same URL as a modal page
                // with a title.
                this.showFragment(RetailPageUrl.ProfileSettingsUrl.PincodeUrl.url)
                dismiss()
            }
        },
        cancelViewUpdateNoDismiss = {},
        cancelViewBlocked = { dismiss() },
        hneAction = { dismiss() },
        cancelSetupPinCodeAction = { dismiss() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An unrecognised string becomes Active, while a missing argument gives null.
        playIdState = arguments?.getString("PLAY_ID_STATE")?.let { value ->
            PlayIdStateParser.parse(value)
        }

        // The back button and touches outside can't close the dialog, so only the button listeners
        // dismiss it, and in UpdateNoDismiss none of them does.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = ButtonRowBinding.inflate(inflater, container, false)

        playIdState?.let {
            when (it) {
                is PlayIdState.Blocked -> {
                    Tracking.trackEvent(TrackingEvent.ScreenView.TwoFA.ReactivatePlayID)
                }
                // Both update variants are tracked as the same SetUpPlayID screen. Active gets no
                // event.
                PlayIdState.Update,
                PlayIdState.UpdateNoDismiss -> {
                    Tracking.trackEvent(TrackingEvent.ScreenView.TwoFA.SetUpPlayID)
                }
                else -> {

                }
            }

            // Update and UpdateNoDismiss share their texts. UpdateNoDismiss passes no action, so
            // its button has nothing to run. Active gives a null item. The binding (TermsButtonsBinding) shows
            // forgotPINCodeButtonLabel as the message, subtitleLabel on the button that runs onSecondaryClick,
            // descriptionLabel on a second button shown only with an onLongClick (forgot PIN, for a blocked
            // Play ID), and the close only with an onClick.
            val item = when (it) {
                is PlayIdState.Update -> {
                    ActionButtonItem(
                        titleLabel = UiText.StyledText.StyledResource(R.string.setup_pincode_popup_title),
                        forgotPINCodeButtonLabel = UiText.StyledText.StyledResource(R.string.setup_pincode_popup_description),
                        subtitleLabel = UiText.StyledText.StyledResource(R.string.setup_pincode_popup_button_title),
                        descriptionLabel = UiText.StyledText.StyledString(""),
                        iconBackgroundColorResource = TextColor.ResourceColor(R.color.play_update_yellow),
                        icon = ImageSpec.ImageResult.ResourceResult(R.drawable.ic_exclamation),
                        onSecondaryClick = clickListeners.setupPinCodeAction,
                        onClick = clickListeners.cancelSetupPinCodeAction
                    )
                }
                is PlayIdState.UpdateNoDismiss -> {
                    ActionButtonItem(
                        titleLabel = UiText.StyledText.StyledResource(R.string.setup_pincode_popup_title),
                        forgotPINCodeButtonLabel = UiText.StyledText.StyledResource(R.string.setup_pincode_popup_description),
                        subtitleLabel = UiText.StyledText.StyledResource(R.string.setup_pincode_popup_button_title),
                        descriptionLabel = UiText.StyledText.StyledString(""),
                        iconBackgroundColorResource = TextColor.ResourceColor(R.color.play_update_yellow),
                        icon = ImageSpec.ImageResult.ResourceResult(R.drawable.ic_exclamation),
                        onSecondaryClick = null,
                        onClick = clickListeners.cancelViewUpdateNoDismiss
                    )
                }
                is PlayIdState.Blocked -> {
                    ActionButtonItem(
                        titleLabel = UiText.StyledText.StyledResource(R.string.reactivatePlayID_popup_title),
                        forgotPINCodeButtonLabel = UiText.StyledText.StyledResource(R.string.reactivatePlayID_popup_description),
                        subtitleLabel = UiText.StyledText.StyledResource(R.string.reactivatePlayID_popup_button_text),
                        descriptionLabel = UiText.StyledText.StyledResource(R.string.forgot_pincode_button_title),
                        iconBackgroundColorResource = TextColor.ResourceColor(R.color.play_update_red),
                        icon = ImageSpec.ImageResult.ResourceResult(R.drawable.ic_error),
                        onSecondaryClick = clickListeners.reactivateAction,
                        onLongClick = clickListeners.forgotPinCodeAction,
                        onClick = clickListeners.cancelViewBlocked
                    )
                }
                else -> {
                    null
                }
            }
            // For Active the item is null, so the binding receives nothing to show.
            binding.setItem(item)
        }

        return binding.root
    }

    /**
     * Reads the login state from the AccountKit singleton each time it is called. The action
     * objects call it after login has run.
     */
    fun isLoggedIn(): Boolean =
        AccountKit.getInstance().accountStore.userLoginState == AccountStore.UserLoginState.LOGGED_IN

    // Runs the identification flow and calls the action once it completes
    fun startIdentification(action: () -> Unit) {
        // Hands the action to the user component's login together with the context. If the
        // fragment is detached, requireContext throws.
        FragmentAppHelper.appModule(this).userComponent.login(requireContext(), action)
    }

    fun showModalWebPage(url: String, title: String) {
        // The destination receives the strings under the keys "url" and "title", with no
        // navigation options.
        findNavController().navigate(
            R.id.moveToModalWebPage,
            bundleOf("url" to url, "title" to title),
            null
        )
    }

    fun showFragment(url: String) {
        findNavController().navigate(R.id.moveToWebPage, bundleOf("url" to url), null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the hosting activity implements StateResponder. Otherwise it stays null,
        // and the action objects' setDismissFragment calls are skipped.
        listener = (context as? Activity) as? StateResponder
    }

    var listener: StateResponder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collection runs under launchRepeatOnLifecycle with STARTED. On each emission,
        // StateCollector overwrites identificationState, and the click listeners read that value.
        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            historyLazy.value.stateFlow.collect(StateCollector(this@DialogPlayIDValidationStateFragment))
        }
    }

}
