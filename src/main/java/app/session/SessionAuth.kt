/*
 * Re-signs a rejected request with a fresh API session token. The token that was sent is passed to
 * the manager, so a cached session still holding it is dropped and refetched.
 */
package app.session

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

internal object SessionAuth {

    fun signRequest(sessionManager: SessionManager, response: Response?, apiHeaderName: String): Request? {
        // Strips the "Bearer " prefix from the previously sent header value
        val token = response?.networkResponse?.request?.header(apiHeaderName)?.substring(7)
        val session = try {
            sessionManager.fetchApiSession(token)
        } catch (e: Throwable) {
            // Fetch failures are wrapped in IOException, the exception type an OkHttp
            // authenticator may throw.
            throw IOException(e)
        }
        // Yields null when there is no response, which makes OkHttp give up.
        return response?.request?.newBuilder()?.header(
            apiHeaderName,
            "Bearer ${session.token}"
        )?.build()
    }
}
