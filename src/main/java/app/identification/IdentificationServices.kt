/*
 * Wires up retail customer identification lazily, so each part is built on first use and then
 * reused. The Retrofit API feeds the repository. In test mode, the repository feeds the play card
 * cache's state fetcher. Otherwise the cache uses PictureDrawableTranscoder, so the API and
 * repository are not built by the cache at all. Token storage is built separately from the
 * application context.
 */
package app.identification

import android.content.Context
import app.identification3.RetailCustomerIdentification
import app.identification3.RetailCustomerIdentificationComponent
import app.identification3.RetailCustomerIdentificationService
import app.identification3.TokenStorage
import app.identification3.TokenStore
import app.loyalty.MobilePayLoyaltyLauncher
import app.onboarding.view.PictureDrawableTranscoder
import app.onboarding.view.PlayCardRepository
import app.onboarding.view.FetchPlayIDStateStrategy
import com.google.android.gms.internal.ads.ServiceClientConfig
import com.google.gson.GsonBuilder
import dk.brarono.games.retail_customer_identification.identification.RetailCustomerIdentificationResponse
import dk.brarono.games.retail_customer_identification.identification.RetailCustomerIdentificationResponseDeserializer
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponseDeserializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetailCustomerIdentificationConfiguration(
  private val applicationContext: Context,
  val config: ServiceClientConfig,
  val useTestMode: Boolean
) {
  /**
   * Both response types get custom deserializers, so Gson parses them through those rather than by
   * reflection. Retrofit rejects a base URL whose path lacks a trailing "/", and that failure
   * would surface on first access of api.
   */
  val api: RetailCustomerIdentificationService by lazy {
    val baseUrl = config.baseUrl
    val client = config.clientBuilder.build()
    val gsonBuilder = GsonBuilder()
    gsonBuilder.registerTypeAdapter(
        RetailCustomerIdentificationResponse::class.java,
        RetailCustomerIdentificationResponseDeserializer()
    )
    gsonBuilder.registerTypeAdapter(
        RetailCustomerPlayCardValidationResponse::class.java,
        RetailCustomerPlayCardValidationResponseDeserializer()
    )
    val gson = gsonBuilder.create()
    val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
    retrofit.create(RetailCustomerIdentificationService::class.java)
  }

  val localStorage: TokenStore by lazy {
    TokenStorage(
        applicationContext = applicationContext
    )
  }

  /**
   * Building the repository forces api to be built first.
   */
  val repository: RetailCustomerIdentification by lazy {
    RetailCustomerIdentificationComponent(
        service = api
    )
  }

  /**
   * useTestMode decides the state fetcher once, when the cache is first built; changing it later
   * has no effect on an existing cache.
   */
  internal val cache: PlayCardRepository by lazy {
    PlayCardRepository(
        applicationContext = applicationContext,
        stateFetcher =
        when (useTestMode) {
          true -> FetchPlayIDStateStrategy(repository)
          false -> PictureDrawableTranscoder
        }
    )
  }

  private val tracker: MobilePayLoyaltyLauncher by lazy {
    MobilePayLoyaltyLauncher()
  }
}
