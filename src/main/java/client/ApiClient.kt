package client

import api.ApiModule
import api.Authorization
import app.session.SessionHeaders
import app.session.SessionInterceptor
import app.session.SessionRetryInterceptor
import device.DeviceInfo
import dk.brarono.sikkertspil.SikkertSpilApp
import okhttp3.Authenticator
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's API client: its interceptors and authenticator, which carry the app's session, are shared with the
 * retail client.
 */
class ApiClient(
    private val configuration: ApiModule.Configuration,
    private val deviceInfo: DeviceInfo
) {

    private val sessionManager = SikkertSpilApp.instance.sessionManager

    /**
     * A 401 renews the session its auth_type names and is retried once; one that is not retried is reported to the
     * auth listener. A session that can't be had fails the call with an IOException around the session error.
     */
    val authenticator: Authenticator = SessionRetryInterceptor(sessionManager).let { retry ->
        Authenticator { route, response ->
            retry.authenticate(route, response) ?: null.also { configuration.authListener.onUnauthorized() }
        }
    }

    /**
     * Signs each request with the app's API session.
     */
    val authInterceptor: Interceptor = SessionInterceptor(sessionManager)

    /**
     * The identity session the session service may fetch for these calls: from the access token, else the stored
     * retail token; none without credentials.
     */
    fun identitySessionHeaders(): SessionHeaders = when (val authorization = configuration.authorizationProvider()) {
        is Authorization.Tokens -> SessionHeaders.Enabled(
            onIdentityTokenRequested = authorization.accessToken,
            onPersistedIdentityTokenRequested = authorization.retailToken
        )
        Authorization.None -> SessionHeaders.Disabled
    }

    val deviceInterceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("X-App-Platform-Version", deviceInfo.osVersion)
                .header("X-App-Hardware-Model", deviceInfo.deviceName)
                .build()
        )
    }

    val service: ApiService by lazy {
        val client = configuration.httpClientBuilder
            .authenticator(authenticator)
            .addNetworkInterceptor(authInterceptor)
            .addNetworkInterceptor(deviceInterceptor)
            .build()
        Retrofit.Builder()
            .baseUrl(configuration.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(ApiService::class.java)
    }
}
