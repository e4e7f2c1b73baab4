package storelocator

import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.games.storelocator.RetailStore
import result.Result

/**
 * Supplies retail stores for one product.
 */
interface StoreSource {
    /**
     * Errors come back as Result.Failure, not as thrown exceptions.
     */
    suspend fun getRetailStores(product: RetailProduct): Result<List<RetailStore>>

}
