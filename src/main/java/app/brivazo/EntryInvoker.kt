/*
 * A Runnable that passes each key and PinState from the entry list to the action, in list order.
 */
package app.brivazo

import storelocator.PinState

class EntryInvoker(
    private val entries: List<Map.Entry<Int, PinState>>,
    private val map: Map<Int, PinState>,
    private val action: (Int, PinState) -> Unit
) : Runnable {
    override fun run() {
        for ((key, value) in entries) {
            action(key, value)
        }
    }
}
