/*
 * Shows the profile screen as two pager tabs, user information and app settings, and keeps them in
 * step with the login state and the two-factor setting. On each resume it clears any login in
 * progress, cancels the earlier collection and combines the screen-state flow with the 2FA flow.
 * Each pair goes to LoginStateCollector, which posts the overlay and loading values and then calls
 * updateScreen to rebuild the tab list. The public JvmField properties are exposed to the
 * data-bound layout, which receives this fragment as profileFragment. PageChangeListener records a
 * screen-view event when a tab is selected.
 */
package dk.brarono.sikkertspil.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.internal.ads.FragmentAppHelper
import app.config.Is2FAEnabledUseCase
import dk.brarono.sikkertspil.NavHeightFragment
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.UserState
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginData
import ds.shape.dk.pam.ui.AutoLoginManager
import itembinding.ItemObservable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import login.LoginClickAction
import pager.TabAdapter
import app.pincode.LoginManager2
import profile.ProfileItemList
import profileui.NavigateToCreateUsername
import profileui.OpenWebViewFunction
import profileui.ProfileScreenInteractor
import profileui.ScreenState
import profileui.StartQuickLogin
import profileui.ToggleAutoLogin
import settings.AppSettingsItemList
import app.profile.BaseItemList
import app.user.LoginOverlayState
import ui.binding.AbstractProfileFragmentBinding

class ProfileFragment : NavHeightFragment(true) {

    /**
     * Supplies use2FAUseCase, whose flow is combined with the screen state in onResume.
     */
    private val app = SikkertSpilApp.instance

    /**
     * Keeps the running collection so that the next onResume can cancel it. Without this, each
     * resume would add another collector, and every update would be applied more than once.
     */
    private var collectJob: Job? = null

    /**
     * This is lazy so FragmentAppHelper.appModule(this) runs on first use in onResume, not at construction.
     */
    private val profileSource by lazy {
        // The instance is created once, so every resume collects the same mappedFlow.
        ProfileScreenInteractor(FragmentAppHelper.appModule(this).userSessionConfiguration.userStore.state)
    }

    @JvmField
    val overlayLiveData = MutableLiveData<LoginOverlayState?>()
    @JvmField
    val loadingLiveData = MutableLiveData(false)
    @JvmField
    val tabItems: MutableLiveData<List<BaseItemList>> = MutableLiveData()
    @JvmField
    val tabFactory = ItemObservable<BaseItemList>().apply {
        register(R.layout.profile_tab_user_information, ProfileItemList::class.java)
        register(R.layout.profile_tab_app_settings, AppSettingsItemList::class.java)
    }
    @JvmField
    val tabAdapter = TabAdapter(this)
    @JvmField
    val pageChangeListener = PageChangeListener()

    private val loginManager: LoginManager2<LoginData> by lazy {
        // Built on first use in updateScreen, because requireContext throws before the fragment is
        // attached.
        LoginManager2<LoginData>(null, true, null, requireContext())
    }
    /**
     * Exposed as a Lazy, so callers read .value. The AutoLoginManager is created on the first such
     * read.
     */
    val autoLoginManager = lazy { AutoLoginManager(requireContext()) }

    companion object {
        /**
         * Position of the user information tab, which is the first entry in tabItems.
         */
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both events fire on every view creation. The second event covers the first tab, which is
        // shown before any page has been selected.
        Tracking.trackEvent(TrackingEvent.ScreenView.BottomNavigation.Profile)
        Tracking.trackEvent(TrackingEvent.ScreenView.Profile.UserInformation)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return AbstractProfileFragmentBinding.inflate(inflater, container, false)
            .apply {
                profileFragment = this@ProfileFragment
                lifecycleOwner = this@ProfileFragment
            }.root
    }

    override fun onResume() {
        super.onResume()

        // Clear the login in progress.
        FragmentAppHelper.appModule(this)
            .loginFlowDataRepository
            .updateLoginInProgress(null)

        collectJob?.cancel()
        // launchWhenResumed suspends collection while the fragment is below resumed. combine emits
        // only after both flows have produced a value, and then on each change of either one. For
        // example, a change in 2FA with an unchanged screen state still produces a new pair and a
        // full rebuild of the tabs.
        collectJob = lifecycleScope.launchWhenResumed {
            combine(
                profileSource.mappedFlow,
                app.use2FAUseCase.observeIs2FAEnabled(),
            ) { screenState, is2FAEnabled -> Pair(screenState, is2FAEnabled) }
                .collect(LoginStateCollector(this@ProfileFragment))
        }
    }

    /**
     * Rebuilds both tabs from the current state. The username setting shows only for a logged-in
     * user in GenericScreenState who has no userName yet.
     */
    fun updateScreen(state: ScreenState, s2FAEnabled: Boolean) {
        // setValue is safe here because the collector runs on lifecycleScope, which uses the main
        // thread. The list holds new item objects built from this state and flag, so earlier items
        // keep their old values.
        tabItems.setValue(
            listOf(
                *arrayOf<BaseItemList>(
                    ProfileItemList(state.userState, OpenWebViewFunction(this), s2FAEnabled),
                    AppSettingsItemList(
                        hasSavedLogin = loginManager.hasSavedLogin(),
                        autoLoginEnabled = autoLoginManager.value.isAutoLoginEnabled(),
                        biometricEnabled = loginManager.biometricEnabled,
                        showUserNameSetting = state is ScreenState.GenericScreenState && state.userState is UserState.LoggedIn && state.userState.user.userName == null,
                        onCreateUserNameClicked = NavigateToCreateUsername(this),
                        onStartQuickLogin = StartQuickLogin(this, state, s2FAEnabled),
                        onToggleAutoLogin = ToggleAutoLogin(this, state, s2FAEnabled),
                    )
                )
            )
        )
    }

    /**
     * Only page selection matters; both scroll callbacks are left empty.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Any position other than 0 or 1 records nothing.
            when (position) {
                DEFAULT_POSITION -> {
                    Tracking.trackEvent(TrackingEvent.ScreenView.Profile.UserInformation)
                }
                1 -> {
                    Tracking.trackEvent(TrackingEvent.ScreenView.Profile.AppSettings)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private class LoginStateCollector(
        private val fragment: ProfileFragment,
    ) : FlowCollector<Pair<ScreenState, Boolean>> {
        override suspend fun emit(value: Pair<ScreenState, Boolean>) {
            val screenState = value.first
            val s2FAEnabled = value.second
            // The logging-in and logged-out states show the same login overlay and differ only
            // in loggingIn. The pending state hides the overlay and sets loading; every other
            // state clears loading.
            when (screenState) {
                is ScreenState.GenericScreenState -> {
                    // Posted values apply on a later main-loop pass, after the tab list that
                    // updateScreen sets synchronously below.
                    fragment.loadingLiveData.postValue(false)
                    fragment.overlayLiveData.postValue(null)
                }
                is ScreenState.LoggingInScreenState -> {
                    fragment.loadingLiveData.postValue(false)
                    fragment.overlayLiveData.postValue(
                        LoginOverlayState(
                            loggingInTitleRes = R.string.loginOverlay_profile_title,
                            loggingInDescriptionRes = R.string.loginOverlay_profile_description,
                            loggingIn = true,
                            loginClicked = LoginClickAction(fragment, null)
                        )
                    )
                }
                is ScreenState.LoggedOutScreenState -> {
                    fragment.loadingLiveData.postValue(false)
                    fragment.overlayLiveData.postValue(
                        LoginOverlayState(
                            loggingInTitleRes = R.string.loginOverlay_profile_title,
                            loggingInDescriptionRes = R.string.loginOverlay_profile_description,
                            loggingIn = false,
                            loginClicked = LoginClickAction(fragment, null)
                        )
                    )
                }
                is ScreenState.PendingScreenState -> {
                    // The overlay is hidden before loading is shown, so a pending state never
                    // shows the overlay and the spinner together.
                    fragment.overlayLiveData.postValue(null)
                    fragment.loadingLiveData.postValue(true)
                }
            }
            // This runs for every state, including logged out and pending, so the tabs always
            // match the latest pair.
            fragment.updateScreen(screenState, s2FAEnabled)
        }
    }
}
