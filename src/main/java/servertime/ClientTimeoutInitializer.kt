/*
 * Builds an OkHttpClient from the given builder with a ten-second connect timeout, which is passed
 * as 10000 milliseconds after checks that it fits in an Int and is not zero.
 */
package servertime

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class ClientTimeoutInitializer(private val builder: OkHttpClient.Builder) :
    () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val millis = TimeUnit.SECONDS.toMillis(10)
        require(millis <= Integer.MAX_VALUE) { "timeout too large." }
        require(millis != 0L) { "timeout too small." }
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS)
        return builder.build()
    }
}
