package dk.brarono.sikkertspil

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.appinfo.AppIdentifier
import app.appinfo.AppInterceptor
import app.config.Is2FAEnabledUseCase
import app.config.RemoteConfigService
import app.config2.RootConfig
import app.environment.EnvironmentConfig
import app.environment.ProdEnvironmentConfig
import app.session.SessionClient
import app.session.SessionConfig
import app.session.SessionConfigProvider
import app.session.SessionHeaders
import app.session.SessionManager
import app.session.UserSessionConfig
import app.update.AppUpdateManager
import app.update.ServerStatusInterceptor
import dk.brarono.sikkertspil.tracking.Tracking
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetConfig
import ds.shape.dk.pam.login.quickloginprompt.config.QuickLoginPromptConfig
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesComponent
import ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderConfig
import okhttp3.OkHttpClient

private const val PAM_API_KEY = "PAM_API_KEY_PLACEHOLDER"

/**
 * The application: holds the config tree, the environment it selects and the app's module, and starts each part
 * of the app that runs for the whole process.
 */
class SikkertSpilApp : Application() {

    /**
     * True in a debuggable build.
     */
    val debugMode: Boolean by lazy { applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 }

    val isRelease: Boolean get() = !debugMode

    lateinit var rootConfig: RootConfig
        private set

    /**
     * The environment selected in the config tree.
     */
    val environment: EnvironmentConfig get() = rootConfig.environment.selectedValue

    /**
     * The selected environment's hosts, as the web pages and links read them.
     */
    val serverConfig: EnvironmentConfig get() = environment

    /**
     * Tells its observers when the servers answer 410 or 503 and when the session service asks for an update.
     */
    val appUpdateManager = AppUpdateManager()

    /**
     * The app's name and version as the servers are told them, with this device's platform and model.
     */
    private val appIdentifier = AppIdentifier(Build.VERSION.RELEASE, String.format("%s %s", Build.MANUFACTURER, Build.MODEL))

    /**
     * The session service, which hands out the API session the app's calls are signed with.
     */
    lateinit var sessionManager: SessionManager
        private set

    /**
     * The app's module, which the screens reach through FragmentAppHelper.appModule.
     */
    lateinit var appModule: AppModule
        private set

    /**
     * Whether Spil ID 2FA is on: the remote flag, or the local force setting.
     */
    val use2FAUseCase: Is2FAEnabledUseCase by lazy { Is2FAEnabledUseCase(RemoteConfigService(), rootConfig) }

    /**
     * Whether the Play ID validation dialog is to be shown, from the Play ID state fetched last.
     */
    val playIdVisibilityFacade = PlayIdVisibilityFacade()

    /**
     * The login SDK's reminders of the time played, counted while the app is in the foreground and the player is
     * logged in; MainActivity shows them.
     */
    val responsibleMessagesComponent = ResponsibleMessagesComponent()

    override fun onCreate() {
        super.onCreate()
        instance = this
        rootConfig = RootConfig(this)
        setupPam()
        sessionManager = createSessionManager()
        // Play cards are validated (their Play ID state fetched) while "Play Card Validation Required" is on.
        appModule = AppModule(this, rootConfig.playCardValidationRequired.selectedValue)
        Tracking.initialize(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = responsibleMessagesComponent.appDidEnterForeground()
            override fun onStop(owner: LifecycleOwner) = responsibleMessagesComponent.appDidEnterBackground()
        })
    }

    /**
     * Starts the login SDK with the app's version, on the test configuration unless production is selected. It
     * fetches its configuration in the background. The compliance header (above every screen) shows the time
     * logged in; a geo-blocked player is shown the SDK's own screen, as the app has none. The MitID flow returns
     * to LoginActivity by the app's package name as URL scheme (the manifest's intent filter).
     */
    private fun setupPam() {
        PAM.setup(
            PAM_API_KEY,
            appIdentifier.versionName,
            appIdentifier.versionCode,
            environment !is ProdEnvironmentConfig,
            this,
            ComplianceHeaderConfig(isHeaderEnabled = true, isTimerEnabled = true),
            { PAM.GeoBlockHandler.HANDLE_WITHIN_THE_SDK },
            packageName,
            QuickLoginPromptConfig.Enabled(intArrayOf(1), false),
            MarketingPermissionBottomSheetConfig.Disabled
        )
    }

    /**
     * Builds the session service on the auth host. Its calls carry the app headers, and their 410 and 503 answers
     * reach [appUpdateManager]; a forced update is handed to its version observers.
     */
    private fun createSessionManager(): SessionManager {
        val sessionBaseUrl = environment.authUrl + "api/v1/"
        val config = SessionConfig.DefaultSessionConfig(
            sessionBaseUrl,
            sessionBaseUrl,
            OkHttpClient.Builder().addInterceptor(AppInterceptor(appIdentifier)),
            object : SessionConfigProvider {
                override fun getAuth(): Any? = null
            },
            { UserSessionConfig.DisabledUserSessionConfig.DISABLED },
            // The identity session comes with the app module's credentials.
            { if (::appModule.isInitialized) appModule.apiClient.identitySessionHeaders() else SessionHeaders.Disabled }
        )
        val sessionClient = SessionClient(config, appIdentifier, ServerStatusInterceptor(appUpdateManager))
        return SessionManager(sessionClient, appIdentifier).also {
            it.onForceUpdate = appUpdateManager.appVersionNotifier
        }
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: SikkertSpilApp
            private set

        @JvmStatic
        fun getInstance(): SikkertSpilApp = instance
    }
}
