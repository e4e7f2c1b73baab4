/*
 * Retrofit endpoint that suspends until the server time arrives as a wrapped HTTP response.
 */
package servertime

import dk.brarono.sikkertspil.servertime.ServerTime
import retrofit2.Response
import retrofit2.http.GET

internal interface ServerTimeService {
    @GET("common/timeservice.json")
    suspend fun getServerTime(): Response<ServerTime>
}
