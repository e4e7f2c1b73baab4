/*
 * Flattens fetched messages into one PlatformMessage per context and holds that list in memory.
 * convert replaces it when subscribed, and getCachedMessages reads the list stored at subscription
 * time, which is empty before any convert.
 */
package cache

import app.messages.MessageCache
import dk.ds.kvn.api.KvnMessageApiModel
import io.reactivex.Completable
import io.reactivex.Observable
import messaging.Brand
import messaging.MessageContext
import messaging.PlatformMessage

/**
 * Keeps the last fetched messages in memory, one [PlatformMessage] for each context of each message.
 */
class DefaultMessageCache : MessageCache {

    /**
     * Volatile so a list written by convert on one thread is seen by readers on another, and the
     * list is swapped whole.
     */
    @Volatile
    private var messages: List<PlatformMessage> = emptyList()

    override fun convert(messages: List<KvnMessageApiModel>): Completable = Completable.fromAction {
        this.messages = messages.flatMap { message ->
            message.contexts.map {
                PlatformMessage(MessageContext.from(it.context), Brand.from(it.brand), message.id, it.heading, it.messageText)
            }
        }
    }

    override fun getCachedMessages(): Observable<List<PlatformMessage>> = Observable.fromCallable { messages }
}
