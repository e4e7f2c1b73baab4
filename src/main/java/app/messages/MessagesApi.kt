/*
 * Remote message operations: subscribe and unsubscribe complete without a value for an id and a
 * contact address, and fetchMessages emits one list of API models for a jurisdiction parameter.
 */
package app.messages

import dk.ds.kvn.api.KvnMessageApiModel
import io.reactivex.Completable
import io.reactivex.Single

interface MessagesApi {
    fun unsubscribe(id: Long, emailAddressOrPhoneNumber: String): Completable
    fun subscribeWithType(id: Long, emailAddressOrPhoneNumber: String, subscriberType: String): Completable
    fun fetchMessages(jurisdictionParam: String): Single<List<KvnMessageApiModel>>
}
