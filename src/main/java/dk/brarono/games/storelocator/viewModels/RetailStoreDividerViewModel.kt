/*
 * Bodyless class whose instances stand for divider rows.
 */
package dk.brarono.games.storelocator.viewModels

class RetailStoreDividerViewModel
