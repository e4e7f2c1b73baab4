/*
 * Turns a single messages reply into a single list of its messages; each subscriber subscribes to
 * the source mapped to its messages field.
 */
package adapters

import dk.ds.kvn.api.KvnMessageApiModel
import dk.ds.kvn.api.KvnMessagesApiModel
import io.reactivex.Single
import io.reactivex.SingleObserver

/**
 * The messages of a KVN messages reply.
 */
class SingleResultAdapter(private val source: Single<KvnMessagesApiModel>) : Single<List<KvnMessageApiModel>>() {

    override fun subscribeActual(observer: SingleObserver<in List<KvnMessageApiModel>>) {
        source.map { it.messages }.subscribe(observer)
    }
}
