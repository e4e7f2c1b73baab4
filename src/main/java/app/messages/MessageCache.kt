package app.messages

import messaging.PlatformMessage

interface MessageCache {
    fun convert(messages: List<MessageDetail>): lk.a_2
    fun getCachedMessages(): ok.e_2<List<PlatformMessage>>
}
