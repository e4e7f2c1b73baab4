/*
 * Makes blocking HTTP calls to a session service and parses the JSON replies by hand into session
 * objects. The constructor builds the endpoint URLs from the config's base URLs and the app name.
 * The OkHttp client is built lazily from the config's builder, with the status interceptor added,
 * and both network calls share it. fetchSessionInfo sends a GET and returns an ApiSession.
 * fetchIdentityToken sends a POST with identity and bearer headers, returns the token and also
 * publishes it on the shared session channel. Failures surface as SessionException subtypes,
 * IOException or JsonSyntaxException.
 */
package app.session

import app.appinfo.AppIdentifier
import app.update.ServerStatusInterceptor
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Instrumented
class SessionClient(
    config: SessionConfig.DefaultSessionConfig,
    appIdentifier: AppIdentifier,
    interceptor: ServerStatusInterceptor
) {
    /**
     * Stored as the base type, so the methods below re-check for DefaultSessionConfig before
     * reading its callbacks.
     */
    internal val config: SessionConfig = config

    /**
     * The base URL must end with a separator because "session" is appended directly: base "api/"
     * and app name "demo" give "api/session?type=demo".
     */
    private val sessionUrl =
        "${config.sessionBaseUrl}session?type=${appIdentifier.appName}"
    internal val userSessionUrl =
        "${config.userSessionBaseUrl}user_session"
    internal val identitySessionUrl =
        "${config.identitySessionBaseUrl}identity_session"

    /**
     * Built on first request, so the interceptor is added to the config's builder once and every
     * later call reuses the same client.
     */
    private val httpClient: OkHttpClient by lazy {
        config.okHttpClientBuilder
            .addInterceptor(interceptor)
            .build()
    }

    fun fetchSessionInfo(): Session.ApiSession {
        val requestBuilder = Request.Builder()
            .url(sessionUrl)
            .get()

        if (config is SessionConfig.DefaultSessionConfig) {
            config.sessionConfigProvider.getAuth()
        }

        // Runs synchronously on the calling thread, with the call wrapped by the Firebase
        // Performance and New Relic instrumentation.
        val response = FirebasePerfOkHttpClient.execute(
            OkHttp3Instrumentation.newCall(
                httpClient,
                OkHttp3Instrumentation.build(requestBuilder)
            )
        )

        if (response.isSuccessful) {
            // A successful reply with no body is treated as a missing token.
            val body = response.body ?: throw SessionManager.SessionException.MissingToken()

            // body.string() reads the whole reply into memory, and it can be read only once.
            val reader = GsonProvider.gson.newJsonReader(StringReader(body.string()))
            reader.beginObject()
            var clientIp: String? = null
            var version: VersionInfo? = null
            var forceUpdate: Boolean? = null
            var session: String? = null
            // Unknown keys are skipped, so extra fields are tolerated; a known key with the wrong
            // JSON type, such as force_update sent as a string, makes the typed read throw.
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "client_ip" -> clientIp = reader.nextString()
                    "version" -> {
                        // Every nested field is optional, so VersionInfo may hold nulls; only the
                        // presence of the version object itself is required.
                        reader.beginObject()
                        var versionName: String? = null
                        var webUrl: String? = null
                        var apkUrl: String? = null
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "version" -> versionName = reader.nextString()
                                "url" -> webUrl = reader.nextString()
                                "apk_url" -> apkUrl = reader.nextString()
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        version = VersionInfo(versionName, webUrl, apkUrl)
                    }
                    "force_update" -> forceUpdate = reader.nextBoolean()
                    "session" -> session = reader.nextString()
                    else -> reader.skipValue()
                }
            }

            // Missing required fields are reported as a JSON error
            val sessionToken = try {
                // client_ip, version and force_update are required and session may be null: a
                // reply of {"client_ip":"x","force_update":false} fails on version!! and surfaces
                // as JsonSyntaxException.
                Session.ApiSession(clientIp!!, session, version!!, forceUpdate!!)
            } catch (e: NullPointerException) {
                throw JsonSyntaxException(e)
            }
            reader.close()

            return sessionToken
        } else {
            // A 404 maps to NotFound; any other non-2xx code maps to CallFailed.
            throw if (response.code == HttpURLConnection.HTTP_NOT_FOUND) {
                SessionManager.SessionException.NotFound()
            } else {
                SessionManager.SessionException.CallFailed()
            }
        }
    }

    @Throws(IOException::class)
    fun fetchIdentityToken(
        accessToken: String,
    ): Session.IdentitySession {
        val config = this.config

        // A config of any other subtype fails here before any header callback is read.
        if (config !is SessionConfig.DefaultSessionConfig) {
            throw NoWhenBranchMatchedException()
        }

        val identityConfig = config.identitySessionConfigRequested.invoke()
        if (identityConfig !is SessionHeaders.Enabled) {
            throw IOException("Tried to fetch identity session, without the SessionServiceConfig being of type Default")
        }

        // An empty fresh token falls back to the persisted one, and a null persisted token means
        // MissingToken. The persisted callback runs a second time for the return value, so it must
        // give the same result both times.
        if (identityConfig.onIdentityTokenRequested.invoke().isEmpty()) {
            if (identityConfig.onPersistedIdentityTokenRequested.invoke() == null) {
                throw SessionManager.SessionException.MissingToken()
            }
            return Session.IdentitySession(identityConfig.onPersistedIdentityTokenRequested.invoke())
        }

        // The POST has an empty body with no media type; everything the server needs travels in
        // the headers.
        val postUserSessionRequest = Request.Builder()
            .url(identitySessionUrl)
            .post("".toRequestBody(null))

        // The token callback runs again here after the emptiness check, so it must return the same
        // non-empty value.
        val newToken = identityConfig.onIdentityTokenRequested.invoke()
        postUserSessionRequest.header(identityConfig.identificationTokenHeaderName, newToken)
        // With the public constructor the header name is "Authorization", so the request carries
        // "Authorization: Bearer <accessToken>".
        postUserSessionRequest.header(config.apiSessionHeaderName, "Bearer $accessToken")

        val response = FirebasePerfOkHttpClient.execute(
            OkHttp3Instrumentation.newCall(
                httpClient,
                OkHttp3Instrumentation.build(postUserSessionRequest)
            )
        )

        // Unlike fetchSessionInfo, a 404 is not told apart from other failures here.
        if (!response.isSuccessful) {
            throw SessionManager.SessionException.CallFailed()
        }

        val body = response.body ?: throw SessionManager.SessionException.MissingToken()

        val reader = GsonProvider.gson.newJsonReader(StringReader(body.string()))
        var identityToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only "token" is read; if it is absent, an IdentitySession holding null is returned
            // without an error.
            if (reader.nextName() == "token") {
                identityToken = reader.nextString()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()

        val identityTokenData = Session.IdentitySession(identityToken)
        // trySend does not suspend and its result is ignored, so a full or closed channel drops
        // this notification while the token is still returned.
        SessionChannelHolder.sessionChannel.trySend(
            SessionResult.IdentitySessionResult(
                identityTokenData
            )
        )
        reader.close()
        return identityTokenData
    }

    fun requireUserSession(accessToken: String) {
        // A missing or non-default config and an explicit disabled config both map to DISABLED,
        // which leads to the IOException below.
        val userSessionConfig = when (val userSessionData =
            (config as? SessionConfig.DefaultSessionConfig)?.userSessionConfigRequested?.invoke()) {
            is UserSessionConfig.EnabledUserSessionConfig -> userSessionData
            is UserSessionConfig.DisabledUserSessionConfig -> UserSessionConfig.DisabledUserSessionConfig.DISABLED
            null -> UserSessionConfig.DisabledUserSessionConfig.DISABLED
        }

        if (!(userSessionConfig is UserSessionConfig.EnabledUserSessionConfig)) {
            throw IOException("Tried to fetch user session, without the SessionServiceConfig being of type Default")
        }

        // EnabledUserSessionConfig holds no header names or callbacks to build the request from
        throw NullPointerException()
    }
}
