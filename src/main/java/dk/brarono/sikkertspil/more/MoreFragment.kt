/*
 * Shows the More screen. The layout binding gets this fragment, so its views can reach the click
 * handlers, version text, client id and server time held here. Most handlers either open in-app
 * pages and screens through the navigation graph or hand outside links to another app. Logout
 * clears the stored session, play card and login data before it moves to signup. Server time is
 * collected for as long as the fragment's lifecycle scope lives, and each resume logs a screen
 * view.
 */
package dk.brarono.sikkertspil.more

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.sikkertspil.AppModule
import dk.brarono.sikkertspil.NavHeightFragment
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener
import ds.shape.dk.pam.ui.AutoLoginManager
import app.more.MoreActions
import app.galnonia.GalnoNiaView
import app.more.ServerTimeCollector
import app.pincode.LoginDataStore
import webview.WebLinks
import ui.binding.MoreBinding
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

class MoreFragment : NavHeightFragment(true) {
    /**
     * Fixed text shown as the app version. It is a literal, not read from the installed package.
     */
    @JvmField
    val versionName = "1.20.2 (1566)"

    /**
     * Each handler runs on a click from the layout. Logout works in order: it marks the login as
     * cancelled, clears the session, logs out, and drops the play card token and cached card info.
     * It then removes the saved login data and pin code, turns off quick login and auto login, and
     * only then opens signup.
     */
    @JvmField
    val actions = MoreActions(
        onStoreLocatorClicked = {
            Tracking.trackEvent(TrackingEvent.ScreenView.StoreLocator)
            val bundle = bundleOf("RETAIL_PRODUCT" to RetailProduct.ODDSET)
            try {
                // The bundle carries the retail product under the RETAIL_PRODUCT key.
                findNavController().navigate(R.id.action_open_store_locator, bundle, null)
            } catch (e: IllegalArgumentException) {
                // The action is not reachable from the current destination
            }
        },
        onPlayCardClicked = {
            FragmentAppHelper.navigateIfAvailable(this, ActionOnlyNavDirections(R.id.action_open_onboarding))
        },
        onProgramGuideClicked = {
            Tracking.trackEvent(TrackingEvent.ScreenView.Programbladet)
            openWebView(this, WebLinks.ProgramGuideLink)
        },
        onGameTermsClicked = {
            openWebView(this, WebLinks.GameTermsLink)
        },
        onGameRulesClicked = {
            openWebView(this, WebLinks.GameRulesLink)
        },
        onPrivacyPolicyClicked = {
            openWebView(this, WebLinks.PrivacyPolicyLink)
        },
        onResponsibleGamingClicked = {
            openWebView(this, WebLinks.ResponsibilityLink)
        },
        onAgencyClicked = {
            openUrlInBrowser(this, WebLinks.SpillemyndighedenLink)
        },
        onGamStopClicked = {
            openUrlInBrowser(this, WebLinks.StopSpilletLink)
        },
        onGamAwareClicked = {
            openUrlInBrowser(this, WebLinks.ResponsibleGamingLink)
        },
        onLogoutClicked = {

            val appModule: AppModule = FragmentAppHelper.appModule(this)
            appModule.loginFlowDataRepository.wasCancelledLogin = true

            appModule.userComponent.sessionManager.clear()
            // Logs the player out of the login SDK and the portal, and drops the user and the access token
            appModule.userComponent.logout(true)
            appModule.playCardRepository.token = null

            // Clear play card info
            appModule.retailCustomerIdentificationConfiguration.cache.clear()

            val context = requireContext()
            Executors.newSingleThreadExecutor()
            OnWebLoginFinishedListener.LoginType.dsPassword

            val accountStore = AccountKit.getInstance().accountStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The platform BiometricManager exists only from API 29 (Q), so older devices take
                // the fingerprint compat branch.
                val biometricManager = context.getSystemService(BiometricManager::class.java)
                biometricManager.canAuthenticate()
            } else {
                val compatBiometricManager = FingerprintManagerCompat.from(context)
                // Enrolled fingerprints are only queried when fingerprint hardware is present.
                if (compatBiometricManager.isHardwareDetected()) {
                    compatBiometricManager.hasEnrolledFingerprints()
                }
            }

            val loginDataStore = LoginDataStore(context)
            loginDataStore.userLoginDataSharedPref.removeValue("user_login_data_key")
            loginDataStore.userLoginDataSharedPref.removeValue("user_pin_code_key")

            accountStore.onQuickLoginOptionStateChanged(false)
            // Disable auto login when logging out
            AutoLoginManager(requireContext()).disableAutoLogin()

            try {
                // Navigation to signup comes last, after every stored credential has been removed,
                // and passes an empty bundle.
                findNavController().navigate(R.id.action_open_signup, Bundle(), null)
            } catch (e: IllegalArgumentException) {
                // The action is not reachable from the current destination
            }
        })

    /**
     * Set to the client id in onViewCreated. setValue must be called on the main thread, which is
     * where onViewCreated runs.
     */
    @JvmField
    val valueLiveData = MutableLiveData<String>()

    /**
     * The server time as hours:minutes, kept current by ServerTimeCollector.
     */
    val serverTimeText = MutableLiveData<String>()

    /**
     * The binding is inflated with attachToRoot false because the fragment manager attaches the
     * returned root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutBinding = MoreBinding.inflate(
                inflater,
                container,
                false)

        layoutBinding.apply {
            // Giving the binding this fragment lets layout expressions reach its fields. Using the
            // view's lifecycle owner keeps LiveData bindings active only while the view exists.
            moreFragment = this@MoreFragment
            lifecycleOwner = viewLifecycleOwner
        }
        // The clock shows the server time.
        serverTimeText.observe(viewLifecycleOwner, layoutBinding.clock.findViewById<TextView>(R.id.server_time)::setText)
        // In a debug build the version opens the debug settings.
        if (SikkertSpilApp.instance.debugMode) layoutBinding.versionText.setOnClickListener {
            // The dialog shows a GalnoNiaView given the app's root configuration.
            AlertDialog.Builder(it.context).setView(GalnoNiaView(it.context).also { view -> view.galnoNiaContext = SikkertSpilApp.instance.rootConfig }).show()
        }

        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val value = FragmentAppHelper.appModule(this).clientInfo.clientId
        valueLiveData.setValue(value)

        // lifecycleScope follows the fragment rather than its view, so this collection runs until
        // the fragment is destroyed.
        lifecycleScope.launch {
            ServerTimeCollector(fragment = this@MoreFragment).collect()
        }
    }

    companion object {
        /**
         * Opens a page in the app through the web view destination, passing the link's url and
         * showNativeSpinner set to true.
         */
        private fun openWebView(fragment: MoreFragment, link: WebLinks) {
            val url = link.url
            try {
                fragment.findNavController().navigate(
                        R.id.action_open_web_view,
                        bundleOf(
                                "url" to url,
                                "showNativeSpinner" to true),
                        null)
            } catch (e: IllegalArgumentException) {
                // The action is not reachable from the current destination
            }
        }

        private fun openUrlInBrowser(fragment: MoreFragment, link: WebLinks) {
            // Unlike openWebView, this hands the link to another app through a view intent,
            // outside the navigation graph.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(link.url)
            }
            fragment.requireContext().startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a page opened here counts as a new screen
        // view.
        Tracking.trackEvent(TrackingEvent.ScreenView.BottomNavigation.More)
    }
}
