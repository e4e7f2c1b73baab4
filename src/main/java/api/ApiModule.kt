package api

import okhttp3.OkHttpClient

object ApiModule {

    /**
     * Base URLs end in a slash; the providers are asked again for each request.
     */
    class Configuration(
        val apiBaseUrl: String,
        val coreApiBaseUrl: String,
        val httpClientBuilder: OkHttpClient.Builder,
        val authListener: AuthListener,
        val authHeaderValueProvider: () -> AuthHeaderValue,
        val authorizationProvider: () -> Authorization
    )
}
