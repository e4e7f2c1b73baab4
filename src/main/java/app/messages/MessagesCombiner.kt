/*
 * Turns freshly fetched API models into the cache's message stream. The cache's conversion of the
 * models runs first, and the stored messages are emitted only once it completes, so subscribers
 * read the cache after the new items are in.
 */
package app.messages

import java.util.Objects

import dk.ds.kvn.api.KvnMessageApiModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import messaging.PlatformMessage

class MessagesCombiner constructor(val repository: MessagesRepository) :
    Function<List<KvnMessageApiModel>, Observable<List<PlatformMessage>>> {
    override fun apply(syncedItems: List<KvnMessageApiModel>): Observable<List<PlatformMessage>> {
        val conversion = repository.cache.convert(syncedItems)
        val cachedMessages = repository.cache.getCachedMessages()
        // Throws a NullPointerException here, before chaining, if the cache returned null.
        Objects.requireNonNull(cachedMessages, "next is null")
        // stores the synced items first, then emits the cached messages
        val combinedMessages = conversion.andThen(cachedMessages)
        return combinedMessages
    }
}
