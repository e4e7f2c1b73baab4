package app.messages

import messaging.FetchStrategy
import messaging.PlatformMessage

class FetchMessagesFunction(val repository: MessagesRepository) :
    gk.d_2<Long, ok.k_2<List<PlatformMessage>>> {

    override fun apply(id: Long): ok.k_2<List<PlatformMessage>> {
        val strategy = FetchStrategy.REFRESH

        val messages: dk.g_2<List<PlatformMessage>> = when (strategy) {
            FetchStrategy.REFRESH -> {
                val response = repository.api.fetchMessages(repository.platform.apiParam)
                // use the source's own observable when it provides one
                @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
                val observable: dk.g_2<List<MessageDetail>> =
                    if ((response as Any) is jk.a_2<*>) {
                        (response as jk.a_2<List<MessageDetail>>).a()
                    } else {
                        pk.b_2(response)
                    }
                observable.e(MessagesCombiner(repository))
            }
            FetchStrategy.CACHE -> repository.cache.getCachedMessages()
        }

        return ok.k_2(messages)
    }
}
