/*
 * Binding model for one store row, copying the store's name and address and a joined zip code and
 * city into observable fields at construction.
 */
package dk.brarono.games.storelocator.viewModels

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dk.brarono.games.storelocator.RetailStore

class RetailStoreViewModel(retailStore: RetailStore) {
    val retailStore: RetailStore
    val storeName: ObservableField<String>
    val address: ObservableField<String>
    val zipCodeAndCity: ObservableField<String>
    val distanceLabel: ObservableField<String>
    val openingHours: ObservableField<String>
    val markerIndex: ObservableInt
    /**
     * Null until assigned, so callers must check before invoking it.
     */
    var onClick: (() -> Unit)? = null

    init {
        this.retailStore = retailStore
        storeName = ObservableField(retailStore.retailerStoreName)
        address = ObservableField(retailStore.address)
        // Joined with one space, e.g. zipCode 1000 and city Town give "1000 Town".
        zipCodeAndCity = ObservableField("${retailStore.zipCode} ${retailStore.city}")
        // Distance and opening hours start empty and markerIndex starts at 0.
        distanceLabel = ObservableField("")
        openingHours = ObservableField("")
        markerIndex = ObservableInt(0)
    }
}
