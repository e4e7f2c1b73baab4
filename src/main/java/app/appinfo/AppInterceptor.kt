/*
 * Adds an AppIdentifier's five fields to every outgoing OkHttp request as X-App headers, then
 * passes the rebuilt request down the chain.
 */
package app.appinfo

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AppInterceptor(private val appIdentifier: AppIdentifier) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // header() replaces any value already set under the same name, so these headers always
        // carry the identifier's values.
        builder.header("X-App-Version", appIdentifier.versionName)
        builder.header("X-App-Build-Number", appIdentifier.versionCode.toString())
        builder.header("X-App-Platform", appIdentifier.appName)
        builder.header("X-App-Platform-Version", appIdentifier.platformVersion)
        builder.header("X-App-Hardware-Model", appIdentifier.hardwareModel)

        val interceptedRequest = builder.build()

        // Null-pointer and illegal-state failures further down the chain reach the caller as
        // IOException, the type OkHttp reports as a failed call.
        return try {
            chain.proceed(interceptedRequest)
        } catch (exception: NullPointerException) {
            throw IOException(exception)
        } catch (exception: IllegalStateException) {
            throw IOException(exception)
        }
    }

}
