package servertime

import dk.brarono.sikkertspil.servertime.ServerTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient

class ServerTimeComponent(builder: OkHttpClient.Builder) {

    var hoursAndMins = ""

    internal val client by lazy { ClientTimeoutInitializer(builder)() }
    private val retrofit by lazy { ServiceClientFactory(this)() }
    /**
     * Built during construction, which forces retrofit and then client. Both lazy properties must
     * stay declared above this line.
     */
    private val service: ServerTimeService = retrofit.create(ServerTimeService::class.java)

    /**
     * Triggers a poll for server time "hours and mins"
     *
     * Remember to run [Flow.collect] in a [CoroutineScope] in order to trigger the request.
     */
    suspend fun fetchServerTime(): Flow<ServerTime?> {
        // flowOn applies only upstream, so the polling runs on IO. onEach runs in the collector's
        // context.
        return ServerTimePollLoop(
            ServerTimeServiceWrapper(service),
            10
        ).poll()
            .flowOn(Dispatchers.IO)
            .onEach {
                // A null response or field stores an empty string instead of keeping the last
                // value.
                hoursAndMins = it?.hoursAndMins ?: ""
            }
    }
}
