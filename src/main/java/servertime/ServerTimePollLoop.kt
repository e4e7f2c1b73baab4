package servertime

import dk.brarono.sikkertspil.servertime.ServerTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loop that polls the endpoint using the delay specified in the [delayMs] in the constructor.
 */
internal class ServerTimePollLoop(
    private val service: ServerTimeServiceWrapper,
    private val delayMs: Long
) {
    /**
     * Never ends on its own and only stops when the collector is cancelled.
     */
    fun poll(): Flow<ServerTime?> = flow {
        while (true) {
            try {
                val response = service.service.getServerTime()
                // Retrofit gives a null body for non-2xx responses, so null is emitted.
                emit(response.body())
            } catch (e: Exception) {
                // a failed poll is skipped; the next one follows after the delay
            }
            // The value is multiplied by 1000, so 10 gives a 10,000 ms wait.
            delay(delayMs * 1000)
        }
    }
}
