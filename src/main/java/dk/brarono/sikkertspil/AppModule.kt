package dk.brarono.sikkertspil

import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import api.ApiModule
import app.config.CustomerIdentificationProvider
import app.config.UserSessionConfiguration
import api.AuthHeaderValue
import api.AuthListener
import api.Authorization
import client.ApiClient
import com.google.android.gms.internal.ads.ServiceClientConfig
import com.google.android.gms.internal.ads.HttpClientConfig
import delegate.SessionLazy
import device.DeviceInfo
import app.identification.RetailCustomerIdentificationConfiguration
import app.loyalty.LoyaltyLauncher
import app.loyalty.MobilePayLoyaltyLauncher
import app.nudge.NudgeComponent
import dk.brarono.sikkertspil.configuration.PlayCardConfiguration
import dk.brarono.sikkertspil.configuration.PlayCardRepository
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import app.environment.ProdEnvironmentConfig
import network.AppHttpClient
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import servertime.ServerTimeComponent
import session.SessionStore
import storelocator.StoreLocatorTracker
import stores.StoreLocatorConfig
import web.WebClient

/**
 * Properties and init blocks run top to bottom, so a reordering can expose unassigned values such
 * as apiClient.
 */
class AppModule(
    val context: Context,
    var debugMode: Boolean
) {
    /**
     * These are global settings. Building a second AppModule overwrites them.
     */
    init {
        StoreLocatorConfig.httpClient = HttpClientConfig(OkHttpClient.Builder())
        StoreLocatorConfig.onNavigateUp = { fragment: Fragment ->
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp()
        }
        StoreLocatorConfig.tracker = object : StoreLocatorTracker {
            override val onLocationPermissionGranted: () -> Unit = {
                Tracking.trackEvent(TrackingEvent.UserEvent.StoreLocator.ToggleLocationPermission(true))
            }
            override val onLocationPermissionDenied: () -> Unit = {
                Tracking.trackEvent(TrackingEvent.UserEvent.StoreLocator.ToggleLocationPermission(false))
            }
        }
    }

    val httpClient by lazy { AppHttpClient(context) }

    val sessionStore = SessionStore(2)

    /**
     * The initializer reads apiClient, so this must not be accessed before the second init block
     * has assigned it.
     */
    val retailCustomerIdentificationConfiguration: RetailCustomerIdentificationConfiguration by SessionLazy(sessionStore) {
        val client = apiClient
        val builder = OkHttpClient.Builder()
        // Retail requests reuse the main API client's authenticator and interceptors.
        builder.authenticator(client.authenticator)
        builder.addNetworkInterceptor(client.authInterceptor)
        builder.addNetworkInterceptor(client.deviceInterceptor)
        val retailBaseUrl = SikkertSpilApp.instance.environment.customerIdentificationUrl
        RetailCustomerIdentificationConfiguration(context, ServiceClientConfig(retailBaseUrl, builder), debugMode)
    }

    val apiClient: ApiClient

    init {
        // "api/" is appended directly, so environment URLs must end with a slash.
        val apiBaseUrl = SikkertSpilApp.instance.environment.userServiceUrl + "api/"
        val coreApiBaseUrl = SikkertSpilApp.instance.environment.authUrl + "api/v1/"
        // The listener callback is ignored.
        val authListener = object : AuthListener {
            override fun onUnauthorized() {}
        }
        val httpClientBuilder = OkHttpClient().newBuilder()
        // Certificates are pinned in release, or in the production environment when enabled in the settings.
        if (SikkertSpilApp.instance.isRelease ||
            SikkertSpilApp.instance.environment is ProdEnvironmentConfig &&
            SikkertSpilApp.instance.rootConfig.enableSslPinning.selectedValue
        ) {
            // Every release build reaches this because && binds before ||. The settings flag
            // matters only for non-release production. An empty pin list leaves the host unpinned.
            val pinnerBuilder = CertificatePinner.Builder()
            for (pin in SikkertSpilApp.instance.environment.certificatePins) {
                pinnerBuilder.add(SikkertSpilApp.instance.environment.domainPattern, pin)
            }
            httpClientBuilder.certificatePinner(pinnerBuilder.build())
        }
        // The header is always Empty. Credentials come from authorizationProvider instead.
        val authHeaderValueProvider = { AuthHeaderValue.Empty }
        // Returns None only when the access token is empty and the retail token is null or blank.
        // A whitespace-only access token counts as present.
        val authorizationProvider = {
            val retailToken = retailCustomerIdentificationConfiguration.localStorage.get()
            if (playCardRepository.playCardUser.accessToken.isEmpty() && retailToken.isNullOrBlank()) {
                Authorization.None
            } else {
                // BaseUrlProvider reads the access token on each call, but the retail token is
                // captured here.
                Authorization.Tokens(BaseUrlProvider(this), ConstantStringProvider(retailToken))
            }
        }
        val configuration = ApiModule.Configuration(
            apiBaseUrl,
            coreApiBaseUrl,
            httpClientBuilder,
            authListener,
            authHeaderValueProvider,
            authorizationProvider
        )
        val osVersion = Build.VERSION.RELEASE
        // Joins manufacturer and model with one space, e.g. "Acme" and "X1" give "Acme X1".
        val deviceName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL)
        apiClient = ApiClient(configuration, DeviceInfo(osVersion, deviceName))
    }

    val playCardRepository: PlayCardRepository by lazy {
        PlayCardRepository(context, apiClient.service, retailCustomerIdentificationConfiguration)
    }

    val playCardConfiguration: PlayCardConfiguration by SessionLazy(sessionStore) {
        val repository = playCardRepository
        val retailConfiguration = retailCustomerIdentificationConfiguration
        PlayCardConfiguration(retailConfiguration, repository)
    }

    /**
     * The signed-in user and its state, built once on first use from the app's session service and the stored
     * retail identification.
     */
    val userSessionConfiguration: UserSessionConfiguration by lazy {
        UserSessionConfiguration(context, SikkertSpilApp.instance.sessionManager, retailCustomerIdentificationConfiguration)
    }

    /**
     * The user the screens log in, fetch and log out.
     */
    val userComponent: UserComponent get() = userSessionConfiguration.sessionConfig

    /**
     * This uses a fresh builder, so no pinning or auth interceptors are configured for it here.
     */
    val webClient = WebClient(OkHttpClient.Builder())

    /**
     * The login flow's state, shared by the screens.
     */
    val loginFlowDataRepository = LoginFlowDataRepository()

    /**
     * This installation's id, which the more screen shows.
     */
    val clientInfo: ClientInfo by lazy { ClientInfo(context) }

    /**
     * The server's clock, polled while a screen collects it; it keeps the last time read.
     */
    val cacheWrapper: ServerTimeComponent by lazy { ServerTimeComponent(OkHttpClient.Builder()) }

    /**
     * Holds the component that fetches and validates the stored play card; an invalid card is wiped.
     */
    val identificationModule: CustomerIdentificationProvider by lazy {
        CustomerIdentificationProvider(retailCustomerIdentificationConfiguration, userSessionConfiguration)
    }

    /**
     * Whether the wager-limit nudge was shown or dismissed, for as long as the process runs.
     */
    val nudgeComponent = NudgeComponent(context)

    /**
     * True until the identification screen has started the automatic login once.
     */
    var shouldLoginInRoot = true

    /**
     * Opens the play card in the MobilePay app.
     */
    val loyaltyLauncher: Lazy<LoyaltyLauncher> = lazy { MobilePayLoyaltyLauncher() }
}
