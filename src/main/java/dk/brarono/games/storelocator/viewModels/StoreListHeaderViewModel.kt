/*
 * Bodyless class standing for the store list's header row.
 */
package dk.brarono.games.storelocator.viewModels

class StoreListHeaderViewModel
