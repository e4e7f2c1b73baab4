/*
 * Adds session headers to each request passing through the chain. It first sets the API session as
 * a Bearer header. When the default config enables user sessions, it asks the client to require a
 * user session. If that fails with CallFailed or NotFound, it falls back to an identity session
 * header. Any other failure propagates and aborts the call.
 */
package app.session

import app.session.SessionManager.SessionException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class SessionInterceptor(
    val sessionManager: SessionManager
) : Interceptor {

    /**
     * Whether user and identity session handling is applied to requests.
     */
    val enabled: Boolean = true

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // May hit the network on the first request or after clear(). A null token throws
        // MissingToken, a ProtocolException and therefore an IOException to OkHttp.
        val apiSession = sessionManager.fetchApiSession()

        val sessionConfig = sessionManager.settings.config

        val newRequest = originalRequest.newBuilder().apply {
            // header replaces any existing value, so a request that already carries it is
            // re-signed with the current token.
            header(sessionConfig.apiSessionHeaderName, "Bearer ${apiSession.token}")

            if (sessionConfig is SessionConfig.DefaultSessionConfig) {
                when (val userSessionConfig = sessionConfig.userSessionConfigRequested()) {
                    is UserSessionConfig.DisabledUserSessionConfig, null -> {
                        // Do nothing
                    }
                    is UserSessionConfig.EnabledUserSessionConfig -> {
                        if (enabled) {
                            // Hosts are compared without paths, so every path on the user session
                            // host skips the user session step.
                            if (originalRequest.url.host != sessionManager.settings.userSessionUrl.toHttpUrl().host) {
                                try {
                                    // Locks the same monitor as the manager's @Synchronized
                                    // methods, so no other thread can clear or replace the session
                                    // between reading the token and requiring the user session.
                                    synchronized(sessionManager) {
                                        val userToken = sessionManager.fetchApiSession().apiToken ?: throw SessionException.MissingToken()
                                        sessionManager.settings.requireUserSession(userToken)
                                    }
                                } catch (t: Throwable) {
                                    // Only CallFailed and NotFound lead to the identity fallback.
                                    // MissingToken and every other error are rethrown and fail the
                                    // request.
                                    when (t) {
                                        is SessionException.CallFailed, is SessionException.NotFound -> {
                                            when (val identitySessionConfig = sessionConfig.identitySessionConfigRequested()) {
                                                is SessionHeaders.Disabled -> {
                                                    // Do nothing
                                                }
                                                is SessionHeaders.Enabled -> {
                                                    if (originalRequest.url.host != sessionManager.settings.identitySessionUrl.toHttpUrl().host) {
                                                        val identityToken =
                                                            sessionManager.fetchIdentitySession().identityToken
                                                        // addHeader appends rather than replaces, so a
                                                        // request that already carries this header ends up
                                                        // with two values.
                                                        addHeader(
                                                            identitySessionConfig.sessionHeaderName,
                                                            "Bearer $identityToken"
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        else -> throw t
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
            .build()
        return chain.proceed(newRequest)
    }
}
