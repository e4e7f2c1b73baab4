/*
 * Shows the user's identification screen by turning a stream of screen states into a UiState that
 * the data-bound view renders. On each resume a coroutine watches the two-factor flag, pairs every
 * screen state from the interactor with the current flag, maps the pair to a UiState and stores it
 * in uiState, which the view from onCreateView observes. After publishing a full card state, the
 * same loop decides whether to show the wager limit nudge and keeps a "shown" flag in shared
 * preferences. Logged-out cases go to login: NoUserInfo forces a login navigation, and the
 * companion helpers start a login with a follow-up action before opening a web page. onViewCreated
 * separately mirrors the user store's error state into errorEvent and may start a one-time
 * automatic login.
 */
package dk.brarono.sikkertspil.identification

import itembinding.ItemObservable
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.biometric.RootDetection
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.google.android.gms.internal.ads.FragmentAppHelper
import ui.binding.IdentificationBinding
import delegate.SessionLazy
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.NavHeightFragment
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.UserState
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import ds.shape.dk.pam.actions.AutoLoginProfileAction
import ds.shape.dk.pam.login.LoginWebViewClient
import app.identification2.ActionsHolder
import app.identification2.ForgotPincodeAction
import app.identification2.IdentificationUiState
import app.identification2.LoginFinishedForwarder
import app.identification2.MappingCollector
import app.identification2.OpenQrEnlargedAction
import app.identification2.OpenWebViewAction as WebPageDirections
import app.identification2.PlayCardState
import app.identification2.ReactivateWebViewAction
import app.identification2.SessionResetListener
import app.identification2.UiState
import app.identification2.VisibilityState
import session.SessionStore
import formatting.formatCardNumber
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.AutoLoginStartedListener
import app.onboarding.view.BirthDateState
import app.nudge.NudgeClickListeners
import app.identification2.ActionButtonsState
import app.nudge.DismissNudgeAction
import app.nudge.DismissNudgeCallback
import app.nudge.NudgesExternalInfo
import app.nudge.NudgeComponent
import nudge.NudgeFirstShownCallback
import app.nudge.NudgeLayoutListener
import nudge.NudgeResult
import nudge.NudgeShownCallback
import app.nudge.NudgeViewAnimator
import app.nudge.WagerLimitNudge
import app.ui.UiText
import app.user.LoginOverlayState

/**
 * onCreateView passes this instance to the binding through setFragment(this), so the layout can
 * reach public members such as viewTypes, errorEvent and loginOverlayState.
 */
class IdentificationFragment() : NavHeightFragment(true) {
    val app: SikkertSpilApp = SikkertSpilApp.getInstance()
    /**
     * Shared by the interactor's SessionLazy delegate and the resume loop, which calls reset() on
     * every emission of the two-factor flag.
     */
    private val dispatcher = SessionStore(2)
    /**
     * Holds the collection started in onResume. It is cancelled before each new launch, so
     * repeated resumes never leave two collectors writing to uiState.
     */
    private var screenStateJob: Job? = null
    /**
     * Built on first access, not at construction, because requireContext() and
     * FragmentAppHelper.appModule(this) need an attached fragment; the first read happens inside
     * the resume loop. Both card adapters wrap the same identificationModule.identifier.
     */
    private val interactor: IdentificationScreenInteractor by SessionLazy(dispatcher) {
        IdentificationScreenInteractor(
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext()),
            userStateFlow = FragmentAppHelper.appModule(this).userSessionConfiguration.userStore.state,
            playCardStateComponent = PlayCardStateAdapter(FragmentAppHelper.appModule(this).identificationModule.identifier),
            playCardStateValidator = LocalPlayCardAdapter(FragmentAppHelper.appModule(this).identificationModule.identifier)
        )
    }
    /**
     * Created lazily on the first UserInfoWithState emission and reused for the fragment's life.
     * Every provider and click listener receives this fragment, so they act on its current view.
     */
    private val nudgeViewModel by lazy {
        NudgeViewAnimator(
            viewsProvider = ContentViewsProvider(this),
            offsetProvider = AgeBottomProvider(this),
            anchorProvider = NudgeContainerProvider(this),
            clickListeners = NudgeClickListeners(
                onAddToMobilePayClicked = PlayCardUserInfoHandler(this),
                onSetWagerLimitsClicked = OpenWebViewAction(this),
                onInstallOddsetClicked = OpenOddsetWebAction(this),
                onOpenOddsetClicked = LaunchOddsetAppAction(this)
            ),
            nudgeComponent = app.appModule.nudgeComponent
        )
    }
    /**
     * Written only by the resume loop. It holds null after NoUserInfo, a VisibilityState for a
     * pending card, and an IdentificationUiState otherwise.
     */
    private val uiState = MutableLiveData<UiState?>()
    /**
     * Maps each card state class to its layout. Both PlayCardState and VisibilityState (the pending
     * card) need an entry here.
     */
    val viewTypes = ItemObservable<Any>().apply {
        register(R.layout.view_play_card, PlayCardState::class.java)
        register(R.layout.view_play_card_pending, VisibilityState::class.java)
    }
    /**
     * Set by the user-store collector in onViewCreated. It holds the error content whose action
     * retries updateUserData(null) and whose dismiss sets it back to null.
     */
    val errorEvent = MutableLiveData<ActionsHolder?>()
    /**
     * The login overlay the layout shows; it stays null here, as this screen sends a logged-out
     * user to the login instead.
     */
    val loginOverlayState = MutableLiveData<LoginOverlayState?>()

    /**
     * With isForgetPasscodeFlow true it opens the modal web page destination with url and title in
     * the bundle. Otherwise it goes through navigateIfAvailable and drops the title. Both
     * companion helpers pass true.
     */
    fun openWebView(url: String, title: String, isForgetPasscodeFlow: Boolean) {
        if (isForgetPasscodeFlow) {
            findNavController().navigate(
                R.id.moveToModalWebPage,
                bundleOf(Pair("url", url), Pair("title", title)),
                null
            )
        } else {
            FragmentAppHelper.navigateIfAvailable(this, WebPageDirections(url, false))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val fragmentIdentificationBinding: IdentificationBinding =
            IdentificationBinding.inflate(
                inflater,
                container,
                false
            )
        fragmentIdentificationBinding.setFragment(this)
        fragmentIdentificationBinding.setLifecycleOwner(this@IdentificationFragment.viewLifecycleOwner)
        // The observer is bound to viewLifecycleOwner, so it is removed with the view and
        // registered again for each new view. LiveData hands the latest value to a new observer,
        // so a recreated view gets the current state at once.
        uiState.observe(viewLifecycleOwner) {
            // Only IdentificationUiState reaches the binding. null and any other UiState set the
            // binding state to null; the switcher then shows VisibilityState (the pending card) itself.
            when (val state = it as? IdentificationUiState) {
                null -> {
                    fragmentIdentificationBinding.setState(null)
                    if (it is VisibilityState) {
                        // Flushes the null-state binding now, so it is applied before the switcher
                        // item is set by hand rather than after it.
                        fragmentIdentificationBinding.executePendingBindings()
                        fragmentIdentificationBinding.switcher.item = it
                    }
                }
                else -> fragmentIdentificationBinding.setState(state)
            }
        }
        return fragmentIdentificationBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun openForgotPincode(fragment: IdentificationFragment) {
            // Any login state other than LOGGED_IN counts as logged out here. That case runs a
            // login with ForgotPincodeAction as the follow-up. A logged-in user goes straight to
            // the pincode page in the modal web view.
            if (AccountKit.getInstance().accountStore.userLoginState != AccountStore.UserLoginState.LOGGED_IN) {
                FragmentAppHelper.appModule(fragment).userComponent.login(
                    fragment.requireContext(),
                    ForgotPincodeAction(fragment)
                )
            } else {
                fragment.openWebView(
                    RetailPageUrl.ProfileSettingsUrl.PincodeUrl.url,
                    fragment.getString(R.string.forgot_pincode_title),
                    true
                )
            }
        }


        @JvmStatic
        fun onQrCodeScanned(fragment: IdentificationFragment, qrCode: String) {
            // Opens the enlarged view for the scanned code. navigateIfAvailable is used instead of
            // a direct navigate call.
            FragmentAppHelper.navigateIfAvailable(fragment, OpenQrEnlargedAction(qrCode))
        }

        @JvmStatic
        fun openReactivate(fragment: IdentificationFragment) {
            // Same login-or-open branching as openForgotPincode, with ReactivateWebViewAction as
            // the follow-up and the profile reactivation page as the target.
            if (AccountKit.getInstance().accountStore.userLoginState != AccountStore.UserLoginState.LOGGED_IN) {
                FragmentAppHelper.appModule(fragment).userComponent.login(
                    fragment.requireContext(),
                    ReactivateWebViewAction(fragment)
                )
            } else {
                fragment.openWebView(
                    RetailPageUrl.ProfileUrl.ProfileReactivateUrl.url,
                    fragment.getString(R.string.reactivate_webview_header),
                    true
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests fresh user data on every resume, before the screen-state subscription starts.
        FragmentAppHelper.appModule(this).userComponent.updateUserData(null)
        screenStateJob?.cancel()
        // launchWhenResumed suspends the collection whenever the fragment drops below the resumed
        // state. The job reference allows the next onResume to cancel it.
        screenStateJob = lifecycleScope.launchWhenResumed {
            app.use2FAUseCase.observeIs2FAEnabled()
                .onEach {
                    // onEach runs before flatMapLatest starts the inner flow for the same flag
                    // value, so the reset always comes before that flow reads interactor.
                    // flatMapLatest cancels the inner flow of the previous value.
                    dispatcher.reset()
                }.flatMapLatest { is2FAEnabled ->
                    flow<Pair<IdentificationScreenState, Boolean>> { interactor.observeScreenState().collect(MappingCollector(this, is2FAEnabled)) }
                }.collect { (screenState, is2FAEnabled) ->
                    val newState: UiState? = when (screenState) {
                        IdentificationScreenState.NoUserInfo -> {
                            try {
                                // navigate throws IllegalArgumentException when the current
                                // destination has no such action. The exception is swallowed, and
                                // uiState still becomes null.
                                findNavController().navigate(R.id.action_force_login, Bundle(), null)
                            } catch (e: IllegalArgumentException) {
                                // The action is unavailable from the current destination
                            }
                            null
                        }
                        is IdentificationScreenState.UserInfoWithState -> {
                            // Tracked on every UserInfoWithState emission, not once per screen
                            // visit.
                            Tracking.trackEvent(TrackingEvent.ScreenView.PlayCard.PlayCardBack)
                            IdentificationUiState(
                                icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_qr_scanner),
                                onPrimaryAction = OpenQrScannerAction(this@IdentificationFragment),
                                onQrAction = RetryAction(this@IdentificationFragment),
                                playCardState = PlayCardState(
                                    screenState.playCardUserInfo,
                                    false,
                                    ShowErrorMessageAction(this@IdentificationFragment, screenState)
                                ),
                                nudgeAnimator = nudgeViewModel,
                                nudgeContext = NudgesExternalInfo(screenState.userState, screenState.playCardUserInfo.isRetailAccount),
                                barcode = BirthDateState(screenState.playCardUserInfo.age),
                                cardNumber = formatCardNumber(screenState.playCardUserInfo),
                                is2FAEnabled = is2FAEnabled
                            )
                        }
                        IdentificationScreenState.NotVerified -> {
                            Tracking.trackEvent(
                                TrackingEvent.UserEvent.SignupError.PlayCardPending(
                                    getString(R.string.gameIdItem_label_pendingPlayCard_description)
                                )
                            )
                            // VisibilityState is not an IdentificationUiState, so the observer
                            // sets the binding state to null and places it in the switcher. The
                            // nudge block below also skips it.
                            VisibilityState()
                        }
                        is IdentificationScreenState.VerifiedUserInfo -> {
                            // No icon, onQrAction, nudgeAnimator or nudgeContext is set here. The
                            // card is passed as validated and inactive, and the nudge block below
                            // finds no nudge context and does nothing.
                            IdentificationUiState(
                                onPrimaryAction = ShowLoadingAction(this@IdentificationFragment),
                                playCardState = PlayCardState(
                                    screenState.playCardUserInfo,
                                    true,
                                    ShowSecondaryMessageAction(this@IdentificationFragment, screenState)
                                ),
                                barcode = BirthDateState(screenState.playCardUserInfo.age),
                                cardNumber = formatCardNumber(screenState.playCardUserInfo),
                                isInactive = true,
                                is2FAEnabled = is2FAEnabled
                            )
                        }
                        is IdentificationScreenState.UserInfoWithFlag -> {
                            IdentificationUiState(
                                icon = if (!screenState.validated) {
                                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_qr_scanner)
                                } else {
                                    null
                                },
                                onPrimaryAction = OpenQrScannerOrRetryAction(this@IdentificationFragment, screenState),
                                onQrAction = RetryLoadAction(this@IdentificationFragment),
                                playCardState = PlayCardState(
                                    screenState.playCardUserInfo,
                                    screenState.validated,
                                    ShowErrorMessageAltAction(this@IdentificationFragment, screenState)
                                ),
                                barcode = BirthDateState(screenState.playCardUserInfo.age),
                                cardNumber = formatCardNumber(screenState.playCardUserInfo),
                                isInactive = screenState.validated,
                                is2FAEnabled = is2FAEnabled
                            )
                        }
                    }
                    // The nudge block below runs only when the published state is an
                    // IdentificationUiState with a nudge user state and an animator. In this
                    // mapping that is only the UserInfoWithState branch.
                    uiState.value = newState

                    // Decide whether the wager limit nudge should be shown for the current state
                    val currentState = uiState.value as? IdentificationUiState
                    if (currentState != null) {
                        val userState = currentState.nudgeContext?.userState
                        if (userState != null) {
                            val nudgeAnimator = currentState.nudgeAnimator
                            if (nudgeAnimator != null) {
                                val nudgeController = nudgeAnimator.nudgeComponent
                                // The nudge component's own state picks the result. ShownState
                                // shows again with NudgeShownCallback, DismissedState hides, and
                                // InitialState checks the stored flag. The state is then moved on,
                                // so later emissions in the same component take the ShownState or
                                // DismissedState path.
                                val result: NudgeResult = when (nudgeController.state) {
                                    NudgeComponent.NudgeState.ShownState ->
                                        NudgeResult.Active.Show(NudgeShownCallback(nudgeController))
                                    NudgeComponent.NudgeState.DismissedState -> NudgeResult.Hidden
                                    NudgeComponent.NudgeState.InitialState -> {
                                        // When limitations are off, the nudge always shows from
                                        // InitialState, but the flag is still written. When they
                                        // are on, the first run finds no key, so the nudge shows
                                        // and the key is written. A component that later starts in
                                        // InitialState finds the key and goes to DismissedState.
                                        val showOnce = SikkertSpilApp.getInstance().rootConfig.enableNudgeLimitations.selectedValue
                                        val context = nudgeController.context
                                        if (showOnce && context.getSharedPreferences("nudges", Context.MODE_PRIVATE)
                                                .contains("has_shown_wager_limit")
                                        ) {
                                            nudgeController.state = NudgeComponent.NudgeState.DismissedState
                                            NudgeResult.Hidden
                                        } else {
                                            context.getSharedPreferences("nudges", Context.MODE_PRIVATE)
                                                .edit().putBoolean("has_shown_wager_limit", true).apply()
                                            nudgeController.state = NudgeComponent.NudgeState.ShownState
                                            NudgeResult.Active.Show(NudgeFirstShownCallback(nudgeController))
                                        }
                                    }
                                }
                                if (result is NudgeResult.Active.Show) {
                                    if (userState is UserState.LoggedIn) {
                                        // Content is posted only for a logged-in user, and only
                                        // when limitations are off or the user has no wager
                                        // limits. With limitations on and hasWagerLimits true,
                                        // nothing is posted, even though the component is already
                                        // in ShownState.
                                        if (!SikkertSpilApp.getInstance().rootConfig.enableNudgeLimitations.selectedValue ||
                                            !userState.user.hasWagerLimits
                                        ) {
                                            NudgeResult.Active.Show(WagerLimitNudge)
                                            val nudgeState = nudgeAnimator.state
                                            val nudgeClickListeners = nudgeAnimator.clickListeners
                                            val content = ActionButtonsState(
                                                UiText.StyledText.StyledResource(R.string.nudge_wagerLimit_title),
                                                UiText.StyledText.StyledResource(R.string.nudge_wagerLimit_description),
                                                UiText.StyledText.StyledResource(R.string.nudge_wagerLimit_action),
                                                nudgeClickListeners.onSetWagerLimitsClicked
                                            )
                                            // postValue delivers the content asynchronously on the
                                            // main thread. The dismiss callback wraps
                                            // DismissNudgeAction for this component together with
                                            // the animator.
                                            nudgeState.postValue(
                                                ActionsHolder(content, DismissNudgeCallback(DismissNudgeAction(nudgeController), nudgeAnimator))
                                            )
                                            // Attaches NudgeLayoutListener to the anchor view
                                            // returned by the provider, passing both the animator
                                            // and that view.
                                            val nudgeView = nudgeAnimator.anchorProvider.invoke()
                                            nudgeView.addOnLayoutChangeListener(NudgeLayoutListener(nudgeAnimator, nudgeView))
                                        }
                                    }
                                } else if (result == NudgeResult.Hidden ||
                                    result == NudgeResult.Active.Closed.ByUser ||
                                    result == NudgeResult.Active.Closed.ByAction
                                ) {
                                    // A Hidden result, including the one from an already-stored
                                    // flag, hides the nudge through the animator.
                                    nudgeAnimator.hide()
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope
            .launch {
                // The inner launch is needed because collect on the store state suspends and does
                // not return. Without it, handlePendingDeepLink would never run.
                launch {
                    FragmentAppHelper.appModule(this@IdentificationFragment).userSessionConfiguration.userStore.state.collect { state ->
                        if (state == UserState.Error) {
                            // An Error state produces the error content, and every other state
                            // clears it. The action retries with updateUserData(null), and the
                            // trailing lambda clears errorEvent on dismiss.
                            errorEvent.value = ActionsHolder(
                                ActionButtonsState(
                                    UiText.StyledText.StyledResource(R.string.identification_error_title),
                                    UiText.StyledText.StyledResource(R.string.identification_error_description),
                                    UiText.StyledText.StyledResource(R.string.identification_error_action)
                                ) { FragmentAppHelper.appModule(this@IdentificationFragment).userComponent.updateUserData(null) }
                            ) { errorEvent.value = null }
                        } else {
                            errorEvent.value = null
                        }
                    }
                }

                (activity as? MainActivity)?.handlePendingDeepLink()
            }

        // shouldLoginInRoot is a one-shot flag. It is cleared before the login starts, so a
        // recreated view does not start a second automatic login.
        if (FragmentAppHelper.appModule(this).shouldLoginInRoot) {
            FragmentAppHelper.appModule(this).shouldLoginInRoot = false
            val activity = requireActivity()
            // Wraps the user component's loginCallback so that the result of the automatic login
            // reaches it.
            val loginCallbackForwarder =
                LoginFinishedForwarder(FragmentAppHelper.appModule(this).userComponent.loginCallback)
            // Builds the automatic profile login with root detection from RootDetection::isRooted,
            // a started listener and SessionResetListener on finish, then executes it immediately.
            AutoLoginProfileAction.Builder(
                activity,
                loginCallbackForwarder
            )
                .setRootDetectionProvider(RootDetection::isRooted)
                .setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour.SikkertSpil)
                .setOnAutoLoginStarted(AutoLoginStartedListener())
                .setOnActionFinished(SessionResetListener(this))
                .build()
                .execute()
        }
    }
}
