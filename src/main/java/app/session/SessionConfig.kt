/*
 * Describes where and how the session client connects: the base URLs, the header name for the
 * access token and the OkHttp builder to start from. DefaultSessionConfig adds the auth provider
 * and the two callbacks the client calls on each request to learn the user and identity session
 * settings. Its public constructor sets the user session base URL to the session base URL and
 * fixes the header name to "Authorization". The full constructor is private.
 */
package app.session

import okhttp3.OkHttpClient

sealed class SessionConfig(
    open val sessionBaseUrl: String,
    open val identitySessionBaseUrl: String,
    open val userSessionBaseUrl: String,
    open val apiSessionHeaderName: String,
    open val okHttpClientBuilder: OkHttpClient.Builder
) {
    /**
     * The generated equals and hashCode cover all eight properties. Lambdas and the builder
     * compare by identity, so configs made with separately created lambdas are never equal.
     */
    data class DefaultSessionConfig private constructor(
        override val sessionBaseUrl: String,
        override val identitySessionBaseUrl: String,
        override val userSessionBaseUrl: String,
        override val apiSessionHeaderName: String,
        override val okHttpClientBuilder: OkHttpClient.Builder,
        val sessionConfigProvider: SessionConfigProvider,
        val userSessionConfigRequested: () -> UserSessionConfig?,
        val identitySessionConfigRequested: () -> SessionHeaders
    ) : SessionConfig(
        sessionBaseUrl = sessionBaseUrl,
        identitySessionBaseUrl = identitySessionBaseUrl,
        userSessionBaseUrl = userSessionBaseUrl,
        apiSessionHeaderName = apiSessionHeaderName,
        okHttpClientBuilder = okHttpClientBuilder
    ) {
        /**
         * For example, sessionBaseUrl "base/" also becomes the user session base, so the client's
         * user session URL is "base/user_session".
         */
        constructor(
            sessionBaseUrl: String,
            identitySessionBaseUrl: String,
            okHttpClientBuilder: OkHttpClient.Builder,
            sessionConfigProvider: SessionConfigProvider,
            userSessionConfigRequested: () -> UserSessionConfig?,
            identitySessionConfigRequested: () -> SessionHeaders
        ) : this(
            sessionBaseUrl = sessionBaseUrl,
            identitySessionBaseUrl = identitySessionBaseUrl,
            userSessionBaseUrl = sessionBaseUrl,
            apiSessionHeaderName = "Authorization",
            okHttpClientBuilder = okHttpClientBuilder,
            sessionConfigProvider = sessionConfigProvider,
            userSessionConfigRequested = userSessionConfigRequested,
            identitySessionConfigRequested = identitySessionConfigRequested
        )

        /**
         * Replaces the generated text so that it is prefixed with "Default"; the builder and
         * lambdas print as their default object strings.
         */
        override fun toString(): String =
            "Default(sessionBaseUrl=$sessionBaseUrl, identitySessionBaseUrl=$identitySessionBaseUrl, " +
                "userSessionBaseUrl=$userSessionBaseUrl, apiSessionHeaderName=$apiSessionHeaderName, " +
                "okHttpClientBuilder=$okHttpClientBuilder, sessionConfigProvider=$sessionConfigProvider, " +
                "userSessionConfigRequested=$userSessionConfigRequested, " +
                "identitySessionConfigRequested=$identitySessionConfigRequested)"
    }
}
