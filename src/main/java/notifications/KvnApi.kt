/*
 * Retrofit interface for the messages service: it fetches messages for a platform and adds or
 * removes a notification subscriber on one message, addressed by its id in the path.
 */
package notifications

import dk.ds.kvn.api.KvnMessagesApiModel
import dk.ds.kvn.api.SubscribeApiModel
import dk.ds.kvn.api.UnSubscribeApiModel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface KvnApi {

    @GET("messages")
    fun fetchMessages(@Query("platform") platform: String): Single<KvnMessagesApiModel>

    @POST("messages/{messageId}/notification/subscriber")
    fun addSubscriber(@Path("messageId") messageId: Long, @Body subscribe: SubscribeApiModel): Completable

    /**
     * Retrofit's DELETE annotation cannot carry a request body, so the generic HTTP annotation
     * with hasBody set is used to send the unsubscribe model.
     */
    @HTTP(method = "DELETE", path = "messages/{messageId}/notification/subscriber", hasBody = true)
    fun deleteSubscriber(@Path("messageId") messageId: Long, @Body unSubscribeApiModel: UnSubscribeApiModel): Completable

}
