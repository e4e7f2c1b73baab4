/*
 * Contract for the message cache: convert completes after taking API models, and getCachedMessages
 * emits the platform messages it holds.
 */
package app.messages

import dk.ds.kvn.api.KvnMessageApiModel
import io.reactivex.Completable
import io.reactivex.Observable
import messaging.PlatformMessage

interface MessageCache {
    fun convert(messages: List<KvnMessageApiModel>): Completable
    fun getCachedMessages(): Observable<List<PlatformMessage>>
}
