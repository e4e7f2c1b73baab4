package app.session

import app.appinfo.AppIdentifier
import java.net.ProtocolException

class SessionManager(
    val settings: SessionClient,
    val tokenClient: AppIdentifier
) {

    /**
     * ProtocolException is an IOException, so OkHttp reports these as ordinary call failures.
     */
    sealed class SessionException(
        override val message: String
    ) : ProtocolException() {

        class MissingToken : SessionException("We have a Session, but no token.")

        class CallFailed : SessionException("Session call failed.")

        class NotFound : SessionException("Session service returned 404.")

        class SessionDisabled : SessionException("Session was required, but is disabled.")
    }

    var apiSession: Session.ApiSession? = null
    var identitySession: Session.IdentitySession? = null

    /**
     * Drops the cached sessions and the user's access token, so the next call fetches new ones.
     */
    @Synchronized
    fun clear() {
        apiSession = null
        identitySession = null
        identityToken = null
    }

    /**
     * Takes [token] as the user's access token: the cached identity session is dropped when it was not fetched
     * for it, so the next call fetches one with the token.
     */
    @Synchronized
    fun setToken(token: String) {
        if (identityToken != token) {
            identitySession = null
        }
        identityToken = token
    }

    private var identityToken: String? = null

    var onClientIpChanged: (VersionInfo) -> Unit = { }

    var onForceUpdate: (VersionInfo) -> Unit = { }

    /**
     * Returns the cached session if possible, otherwise fetches a new one.
     */
    @Synchronized
    fun fetchApiSession(
        previousToken: String? = null
    ): Session.ApiSession {

        // Only the token that was rejected clears the cache; a different token leaves a newer
        // session in place.
        if (previousToken != null && previousToken == apiSession?.token) {
            apiSession = null
        }

        // If we have a session, return it, throwing if its token is null
        apiSession?.let {
            return if (it.token != null) {
                it
            } else {
                throw SessionException.MissingToken()
            }
        }

        val session = settings.fetchSessionInfo()

        val forceUpdate = session.forceUpdate
        val version = session.version
        // forceUpdate takes precedence; otherwise a version name differing from the app's triggers
        // onClientIpChanged.
        if (forceUpdate) {
            onForceUpdate(version)
        } else if (version.versionName != tokenClient.versionName) {
            onClientIpChanged(version)
        }

        if (session.token != null) {
            this@SessionManager.apiSession = session
        } else {
            // Cached even without a token, so later calls throw MissingToken without refetching
            // until invalidated.
            this@SessionManager.apiSession = session
            throw SessionException.MissingToken()
        }

        return session
    }

    @Synchronized
    fun fetchIdentitySession(
        previousToken: String? = null
    ): Session.IdentitySession {

        // Restores a persisted identity token whenever the cache is empty, no access token was set
        // and identity headers are enabled.
        if (identitySession == null && identityToken == null) {
            val sessionConfig = settings.config
            val identityHeaders = if (sessionConfig is SessionConfig.DefaultSessionConfig)
                sessionConfig.identitySessionConfigRequested()
            else
                SessionHeaders.Disabled
            if (identityHeaders is SessionHeaders.Enabled) {
                identitySession = if (identityHeaders.onPersistedIdentityTokenRequested() != null)
                    Session.IdentitySession(identityHeaders.onPersistedIdentityTokenRequested())
                else
                    null
            }
        }

        // A null previousToken clears a cached session whose token is null, so it is refetched
        // instead of throwing.
        if (previousToken == identitySession?.token) {
            identitySession = null
        }

        identitySession?.let {
            return if (it.token != null) {
                it
            } else {
                throw SessionException.MissingToken()
            }
        }

        // The identity token request needs an API token, so the API session is fetched first.
        val fetchedApiSession = fetchApiSession()

        val apiToken = fetchedApiSession.apiToken ?: throw SessionException.MissingToken()
        identitySession = settings.fetchIdentityToken(apiToken)
        return if (identitySession?.token != null) {
            identitySession!!
        } else {
            throw SessionException.MissingToken()
        }
    }
}
