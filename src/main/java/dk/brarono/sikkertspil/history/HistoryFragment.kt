/*
 * Shows the purchase-history tab, whose layout binds to this fragment's three LiveData fields. On
 * resume it collects the interactor's screen-state flow, which is built on the app's user store
 * state, into a HistoryStateCollector. That collector sets uiState, webViewState and isLoading for
 * each state. The showLoginOverlay extension is the shared path for both overlay states: it fills
 * the overlay and clears the other two fields.
 */
package dk.brarono.sikkertspil.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.ads.FragmentAppHelper
import kotlinx.coroutines.Job
import ui.binding.HistoryFragmentBinding
import dk.brarono.sikkertspil.NavHeightFragment
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R
import app.user.LoginOverlayState
import login.LoginClickAction
import webview.ScreenViewModel

class HistoryFragment : NavHeightFragment(true) {

    /**
     * This is lazy because FragmentAppHelper.appModule(this) needs an attached activity, which exists by the
     * time onResume first reads it.
     */
    private val screenInteractor: HistoryScreenInteractor by lazy {
        HistoryScreenInteractor(userStateFlow = FragmentAppHelper.appModule(this).userSessionConfiguration.userStore.state)
    }
    /**
     * Holds the collecting coroutine so that onResume launches a new one only when none is
     * running; without this, each resume would add another collector.
     */
    private var stateJob: Job? = null

    @JvmField
    val uiState = MutableLiveData<LoginOverlayState?>()

    @Suppress("Unused")
    @JvmField
    val webViewState = MutableLiveData<ScreenViewModel?>()

    @Suppress("Unused")
    @JvmField
    val isLoading = MutableLiveData(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracked here rather than in onResume, so the screen view is counted each time the view
        // is created.
        Tracking.trackEvent(TrackingEvent.ScreenView.BottomNavigation.History)
        val binding = HistoryFragmentBinding.inflate(inflater, container, false)
        // The layout reads the LiveData fields through this variable, and the lifecycle owner lets
        // the binding observe their changes.
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The check treats a null job before the first resume, and a job that has completed or
        // been cancelled, as not running.
        if (stateJob?.isActive != true) {
            // launchWhenResumed suspends collection while the fragment is below the resumed state,
            // and lifecycleScope cancels the job when the fragment is destroyed.
            stateJob = lifecycleScope.launchWhenResumed {
                screenInteractor.stateFlow.collect(collector = HistoryStateCollector(fragment = this@HistoryFragment))
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * loggingIn picks only the flag passed into the overlay state; both overlay states use the
         * same history title and description resources.
         */
        fun HistoryFragment.showLoginOverlay(loggingIn: Boolean) {
            uiState.value = LoginOverlayState(
                loggingInTitleRes = R.string.loginOverlay_history_title,
                loggingInDescriptionRes = R.string.loginOverlay_history_description,
                loggingIn = loggingIn,
                loginClicked = LoginClickAction(this, null)
            )
            isLoading.value = false
            webViewState.value = null
        }
    }
}
