/*
 * Resolves an id to an observable list of platform messages. With the strategy fixed to REFRESH,
 * it fetches API models for the repository platform's parameter and passes them to
 * MessagesCombiner, which runs the cache conversion and then emits the cached list.
 */
package app.messages

import io.reactivex.Observable
import io.reactivex.functions.Function
import messaging.FetchStrategy
import messaging.PlatformMessage

class FetchMessagesFunction(val repository: MessagesRepository) :
    Function<Long, Observable<List<PlatformMessage>>> {

    override fun apply(id: Long): Observable<List<PlatformMessage>> {
        val strategy = FetchStrategy.REFRESH

        val messages: Observable<List<PlatformMessage>> = when (strategy) {
            FetchStrategy.REFRESH -> {
                val response = repository.api.fetchMessages(repository.platform.apiParam)
                // flatMap replaces the single API result with the combiner's stream, so nothing is
                // emitted until that conversion completes.
                response.toObservable().flatMap(MessagesCombiner(repository))
            }
            FetchStrategy.CACHE -> repository.cache.getCachedMessages()
        }

        return messages
    }
}
