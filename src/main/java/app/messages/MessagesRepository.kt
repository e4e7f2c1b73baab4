package app.messages

import cache.DefaultMessageCache

import messaging.Platform

import notifications.KvnApi

class MessagesRepository(
    api: KvnApi,
    cache: DefaultMessageCache,
    val platform: Platform
) {
    val api: MessagesApi = api
    val cache: MessageCache = cache
}
