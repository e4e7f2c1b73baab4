package client

import api.ApiModule
import api.Authorization
import device.DeviceInfo
import okhttp3.Authenticator
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's API client: its interceptors and authenticator are shared with the retail client.
 */
class ApiClient(
    private val configuration: ApiModule.Configuration,
    private val deviceInfo: DeviceInfo
) {

    /**
     * A 401 is reported to the auth listener and not retried.
     */
    val authenticator = Authenticator { _, _ ->
        configuration.authListener.onUnauthorized()
        null
    }

    /**
     * Sends the access token as a bearer Authorization and the retail token as the identity session.
     */
    val authInterceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        val authorization = configuration.authorizationProvider()
        if (authorization is Authorization.Tokens) {
            val accessToken = authorization.accessToken()
            if (accessToken.isNotEmpty()) {
                builder.header("Authorization", "Bearer $accessToken")
            }
            val retailToken = authorization.retailToken()
            if (!retailToken.isNullOrBlank()) {
                builder.header("X-Identity-Session", "Bearer $retailToken")
            }
        }
        chain.proceed(builder.build())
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
