package app.messages

import java.util.Objects

import messaging.PlatformMessage

class MessagesCombiner constructor(val repository: MessagesRepository) :
    gk.d_2<List<MessageDetail>, nk.a_2<List<PlatformMessage>>> {
    override fun apply(syncedItems: List<MessageDetail>): nk.a_2<List<PlatformMessage>> {
        val conversion = repository.cache.convert(syncedItems)
        val cachedMessages = repository.cache.getCachedMessages()
        Objects.requireNonNull(cachedMessages, "next is null")
        // stores the synced items first, then emits the cached messages
        val combinedMessages = nk.a_2(conversion, cachedMessages)
        return combinedMessages
    }
}
