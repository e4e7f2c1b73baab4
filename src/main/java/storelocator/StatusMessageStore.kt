/*
 * Loadable store that status message presentations can be added to.
 */
package storelocator

import app.message.Loadable
import app.statusmessage.StatusMessagePresentation

interface StatusMessageStore : Loadable {
    fun addMessage(item: StatusMessagePresentation)
}
