/*
 * Serves as the OkHttp authenticator that retries challenged requests with new session
 * credentials. A 401 body is parsed as a SessionError, and its auth type picks the recovery.
 * Identity errors refetch an identity session and replace its header, and user errors always
 * throw. Anything else, including an unparsable body or a non-401 challenge, re-signs the API
 * session header. Returning null gives up.
 */
package app.session

import com.google.gson.Gson
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class SessionRetryInterceptor(
    val sessionManager: SessionManager
) : Authenticator {

    val gson: Gson by lazy { Gson() }

    override fun authenticate(route: Route?, response: Response): Request? {
        // priorResponse is set when this response came from an earlier retry. If that retry hit
        // the same URL, returning null stops OkHttp from looping.
        if (response.priorResponse != null) {
            if (response.priorResponse?.request?.url == response.request.url) {
                return null // the same URL was already retried
            }
        }
        // Only the default config is handled; any other config throws here, before the response is
        // read.
        val sessionConfig = when (val config = sessionManager.settings.config) {
            is SessionConfig.DefaultSessionConfig -> config
            else -> throw NoWhenBranchMatchedException()
        }
        val request = if (response.code == 401) {
            // A 401 without a body makes the let yield null, so it is not retried.
            response.body?.let { body ->
                val rawResponse = body.string()
                val sessionError =
                    try {
                        gson.fromJson(rawResponse, SessionError::class.java)
                    } catch (t: Throwable) {
                        // An unparsable body yields a null error, which handleSessionError treats
                        // like a missing auth type and so re-signs the API header.
                        null
                    }
                try {
                    handleSessionError(sessionError, sessionConfig, response)
                } catch (e: Throwable) {
                    // Handler failures, including SessionDisabled, are wrapped in IOException so
                    // the call fails with them.
                    throw IOException(e)
                }
            }
        } else {
            SessionAuth.signRequest(sessionManager, response, sessionConfig.apiSessionHeaderName)
        }
        return request
    }

    fun handleSessionError(
        error: SessionError?,
        sessionConfig: SessionConfig.DefaultSessionConfig,
        response: Response
    ): Request? {
        return when (error?.sessionAuthErrorType) {
            SessionError.SessionAuthType.USER -> {
                when (sessionConfig.userSessionConfigRequested()) {

                    is UserSessionConfig.DisabledUserSessionConfig, null -> {
                        throw SessionManager.SessionException.SessionDisabled()
                    }

                    is UserSessionConfig.EnabledUserSessionConfig -> {
                        // The user session header name is not set
                        throw NullPointerException("userHeaderName")
                    }
                }

            }
            SessionError.SessionAuthType.IDENTITY -> {
                when (val identitySessionConfig = sessionConfig.identitySessionConfigRequested()) {

                    is SessionHeaders.Disabled -> {
                        throw SessionManager.SessionException.SessionDisabled()
                    }

                    is SessionHeaders.Enabled -> {
                        val identityTokenHeaderName = identitySessionConfig.sessionHeaderName
                        // Strips the 7-character Bearer prefix from the identity token that was
                        // sent, e.g. "Bearer abc" becomes "abc". fetchIdentitySession then drops
                        // its cache if the cache still holds that rejected token.
                        val requestHeaderValue = response.networkResponse?.request?.header(identityTokenHeaderName)?.substring(7)
                        val session = try {
                            sessionManager.fetchIdentitySession(requestHeaderValue)
                        } catch (e: Throwable) {
                            throw IOException(e)
                        }
                        // header replaces the rejected identity value on the retried request.
                        response.request
                            .newBuilder()
                            .header(identityTokenHeaderName, "Bearer ${session.token}")
                            .build()
                    }
                }
            }
            else -> {
                // Covers API errors, a missing or unknown auth type and unparsable bodies.
                SessionAuth.signRequest(sessionManager, response, sessionConfig.apiSessionHeaderName)
            }
        }
    }

}
