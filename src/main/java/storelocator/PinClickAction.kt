/*
 * Zero-argument action that hands its stored retail store to the click callback.
 */
package storelocator

import dk.brarono.games.storelocator.RetailStore

class PinClickAction(private val store: RetailStore, private val onClick: (RetailStore) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onClick.invoke(store)
    }
}
