package app.brivazo

import dk.brarono.games.storelocator.viewModels.MarkerStateUpdater

/**
 * Calls action with each entry's key and value, in list order.
 */
class EntryInvoker(
    private val entries: List<Map.Entry<*, *>>,
    private val map: Map<*, *>,
    private val action: MarkerStateUpdater
) : Runnable {
    override fun run() {
        for ((key, value) in entries) {
            action(key, value)
        }
    }
}
