/*
 * Builds a Retrofit instance for a fixed base URL that decodes JSON with Gson and sends requests
 * through the owning component's client, which is created lazily on first use.
 */
package servertime

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceClientFactory(private val owner: ServerTimeComponent) :
    () -> Retrofit {
    private val baseUrl = "https://feed.example/"
    override fun invoke(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(owner.client)
            .build()
    }
}
