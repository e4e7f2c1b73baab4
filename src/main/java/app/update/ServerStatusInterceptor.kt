/*
 * Reads the HTTP status code of every response passing through OkHttp and updates the shared
 * AppUpdateManager status.
 */
package app.update

import app.update.AppUpdateManager.ServerDownReason
import app.update.AppUpdateManager.Status.Ok
import app.update.AppUpdateManager.Status.ServerDown
import okhttp3.Interceptor
import okhttp3.Response

class ServerStatusInterceptor(val appUpdateManager: AppUpdateManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only Ok or ServerDown is produced here, so a 200 response replaces any earlier status,
        // including AppVersionUnsupported, with Ok.
        val status = when (response.code) {
            410 -> ServerDown(ServerDownReason.DEACTIVATED)
            503 -> ServerDown(ServerDownReason.UNAVAILABLE)
            else -> Ok
        }

        // Data-class equality suppresses repeats, so two 503 responses in a row notify once, and a
        // following 200 notifies Ok once.
        if (status != appUpdateManager.status) {
            appUpdateManager.status = status
            appUpdateManager.statusNotifier(status)
        }

        return response
    }
}
