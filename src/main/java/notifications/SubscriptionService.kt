/*
 * Implements MessagesApi on top of KvnApi. Fetching wraps the Retrofit Single in
 * SingleResultAdapter. Subscribe and unsubscribe build the request body from the subscriber
 * address, plus the notification type when subscribing, and return Retrofit's Completable
 * unchanged.
 */
package notifications

import adapters.SingleResultAdapter
import io.reactivex.Completable
import dk.ds.kvn.api.SubscribeApiModel
import dk.ds.kvn.api.UnSubscribeApiModel
import app.messages.MessagesApi

class SubscriptionService(val api: KvnApi) : MessagesApi {
    override fun fetchMessages(platform: String) = SingleResultAdapter(api.fetchMessages(platform))
    override fun subscribeWithType(messageId: Long, subscriberAddress: String, notificationType: String): Completable =
        api.addSubscriber(messageId, SubscribeApiModel(subscriberAddress, notificationType))
    override fun unsubscribe(messageId: Long, subscriberAddress: String): Completable =
        api.deleteSubscriber(messageId, UnSubscribeApiModel(subscriberAddress))
}
