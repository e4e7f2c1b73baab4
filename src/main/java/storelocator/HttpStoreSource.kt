package storelocator

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import dk.brarono.games.storelocator.RetailProduct
import dk.brarono.games.storelocator.RetailStore
import errors.ResultError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import result.Result
import java.io.IOException

/**
 * Fetches the stores selling a product from the JSON store list at [url], which takes the product's
 * name as its `product` query parameter.
 */
class HttpStoreSource(private val client: OkHttpClient, private val url: String) : StoreSource {

    private val gson = Gson()

    override suspend fun getRetailStores(product: RetailProduct): Result<List<RetailStore>> =
        withContext(Dispatchers.IO) {
            // The product's name as the store list spells it ("Oddset", "Virtual").
            val productName = gson.toJson(product).trim('"')
            val request = Request.Builder()
                .url(url.toHttpUrl().newBuilder().addQueryParameter("product", productName).build())
                .build()
            try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Result.Failure(ResultError("Store list answered ${response.code}"))
                    } else {
                        val type = object : TypeToken<List<RetailStore>>() {}.type
                        val stores: List<RetailStore>? = gson.fromJson(response.body!!.charStream(), type)
                        Result.Success(stores ?: emptyList())
                    }
                }
            } catch (e: IOException) {
                Result.Failure(ResultError(e.message, e))
            } catch (e: JsonParseException) {
                Result.Failure(ResultError(e.message, e))
            }
        }
}
