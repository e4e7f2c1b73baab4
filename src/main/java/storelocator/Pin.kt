/*
 * Map pin for a retail store; its position defaults to the store's first two coordinates, taken as
 * latitude, then longitude.
 */
package storelocator

import com.google.android.gms.maps.model.LatLng
import dk.brarono.games.storelocator.RetailStore

data class Pin(
        val pinId: Int,
        val retailStore: RetailStore,
        val latLng: LatLng = LatLng(retailStore.coordinates[0], retailStore.coordinates[1]),
        val pinState: PinState,
        val onSelect: () -> Unit)
