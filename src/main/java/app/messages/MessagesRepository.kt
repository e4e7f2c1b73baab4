/*
 * Groups the platform with the API and the cache, exposing the subscription service and the
 * default cache only through the MessagesApi and MessageCache interfaces.
 */
package app.messages

import cache.DefaultMessageCache

import messaging.Platform

import notifications.SubscriptionService

class MessagesRepository(
    api: SubscriptionService,
    cache: DefaultMessageCache,
    val platform: Platform
) {
    val api: MessagesApi = api
    val cache: MessageCache = cache
}
