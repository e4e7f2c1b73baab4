/*
 * Builds the OkHttpClient from the session config's builder after registering the server-status
 * and token interceptors on it. The contains checks stop a repeated invocation from adding either
 * interceptor twice when the config hands back the same builder.
 */
package app.session

import app.appinfo.AppInterceptor
import app.update.ServerStatusInterceptor
import okhttp3.OkHttpClient

internal class ClientBuilderFactory(
    val settings: SessionClient,
    val interceptor: ServerStatusInterceptor,
    val tokenInterceptor: AppInterceptor
) : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        val builder = settings.config.okHttpClientBuilder
        if (!builder.interceptors().contains(interceptor)) {
            builder.interceptors().add(interceptor)
        }
        if (!builder.interceptors().contains(tokenInterceptor)) {
            builder.interceptors().add(tokenInterceptor)
        }
        return builder.build()
    }

}
