/*
 * Holds the observable list of rows and an ItemObservable that maps each row class to its layout,
 * with store rows and divider rows each registered to their own layout.
 */
package dk.brarono.games.storelocator.viewModels

import itembinding.ItemObservable
import androidx.databinding.ObservableArrayList
import ds.danskespil.sikkertspil.R

class StoreListViewModel {
    val items: ObservableArrayList<Any>
    val adapter: ItemObservable<Any>

    init {
        items = ObservableArrayList()
        adapter = ItemObservable<Any>().apply {
            register(R.layout.store_locator_item_retail_store, RetailStoreViewModel::class.java)
            register(R.layout.store_locator_item_retail_store_divider, RetailStoreDividerViewModel::class.java)
        }
    }
}
