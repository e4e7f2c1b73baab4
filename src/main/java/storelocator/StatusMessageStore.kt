package storelocator

import app.message.Loadable
import app.statusmessage.StatusMessagePresentation

interface StatusMessageStore : Loadable<StatusMessagePresentation>{
    fun addMessage(item: StatusMessagePresentation)
}
