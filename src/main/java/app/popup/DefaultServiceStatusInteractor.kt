/*
 * Reports service status and handles interruption subscriptions against a messages API. Any of the
 * three operations builds, on first use, a MessagesRepository around a Retrofit client whose URL
 * and platform come from the config. getServiceStatus polls that repository on a timer and emits
 * filtered, de-duplicated statuses as a Flow. The two subscription calls block the calling thread
 * until the request completes and return a Result instead of throwing.
 */
package app.popup

import android.util.Patterns

import app.messages.FetchMessagesFunction
import app.messages.MessagesRepository

import app.model2.Category
import app.model2.Brand
import app.model2.ServiceStatus
import app.model2.toEnvironment

import cache.DefaultMessageCache

import com.google.gson.Gson

import config.ServiceEnvironment

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import messaging.NotificationType
import messaging.Platform

import notifications.KvnApi
import notifications.SubscriptionService

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DefaultServiceStatusInteractor(
    val config: ServiceStatusConfig
) : ServiceStatusInteractor {

    /**
     * Built once, on the first read of value, so no HTTP client exists until a status or
     * subscription call is made.
     */
    val repository = lazy {
        val environment = config.environment.toEnvironment()
        // Written without an else branch, so it covers every Brand; a new brand fails to compile
        // until it is given a platform.
        val platform = when (config.product) {
            Brand.ODDSET -> Platform.ODDSET
            Brand.CASINO -> Platform.CASINO
            Brand.SIKKERT_SPIL -> Platform.SIKKERTSPIL
        }

        val isDebug = config.environment.toEnvironment() != ServiceEnvironment.PRODUCTION
        // Retrofit resolves endpoint paths against this base, which is why it ends in a slash.
        val url = "https://${environment.url}.azurewebsites.net/api/client/"
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val clientBuilder = OkHttpClient.Builder()
        // request and response bodies are logged outside production only
        if (isDebug) {
            clientBuilder.interceptors().add(loggingInterceptor)
        }
        val client = clientBuilder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(url)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofitBuilder.client(client)
        val apiService = retrofitBuilder.build().create(KvnApi::class.java)
        MessagesRepository(
            SubscriptionService(apiService),
            DefaultMessageCache(),
            platform
        )
    }

    override fun getServiceStatus(products: List<Category>): Flow<ServiceStatus> =
        callbackFlow {
            val messagesRepository = repository.value
            // Read in seconds. For example, a timeout of 30 fetches at 0 s, 30 s, 60 s and so on,
            // since the initial delay is zero.
            val interval = config.timeout
            val timeUnit = TimeUnit.SECONDS
            val scheduler = Schedulers.computation()
            Objects.requireNonNull(scheduler, "scheduler is null")
            // polls the messages right away and then once per timeout
            val messages = Observable.interval(Math.max(0L, 0L), Math.max(0L, interval), timeUnit, scheduler)
                .flatMap(FetchMessagesFunction(messagesRepository))
            // The fetch runs on the computation scheduler, and distinctUntilChanged drops a poll
            // whose mapped status equals the previous one, so collectors see only changes.
            val statuses = messages.subscribeOn(scheduler).map(StatusFilterMapper(products)).distinctUntilChanged()
            val mainThread = AndroidSchedulers.mainThread()
            // Statuses are sent into the flow from the main thread; an error from the chain closes
            // the flow with that error.
            val observer = statuses.observeOn(mainThread).subscribe({ trySend(it) }, { close(it) })
            // Cancelling the collector disposes the subscription, which stops the polling.
            awaitClose { observer.dispose() }
        }

    override fun getServiceInterruption(interruptionId: Long, subscriberTarget: String): Result<Any> =
        try {
            // Sends an unsubscribe request for this interruption and target and blocks until it
            // completes; any exception becomes a failed Result.
            Result.success(repository.value.api.unsubscribe(interruptionId, subscriberTarget).blockingAwait())
        } catch (exception: Exception) {
            Result.failure(exception)
        }

    override fun getServiceStatusUpdate(interruptionId: Long, subscriberTarget: String): Result<Any> {
        return try {
            val messagesRepository = repository.value
            // The email pattern is tested first, so a target matching both patterns subscribes by
            // email. For example, a plain digit string chooses SMS, while text that is neither
            // throws, and the catch below turns that into a failure.
            val type = when {
                Patterns.EMAIL_ADDRESS.matcher(subscriberTarget).matches() -> NotificationType.EMAIL.value
                Patterns.PHONE.matcher(subscriberTarget).matches() -> NotificationType.SMS.value
                else -> throw IllegalArgumentException("your value:{$subscriberTarget} for the subscriber should be either an email or a phone number")
            }

            Result.success(
                messagesRepository.api.subscribeWithType(interruptionId, subscriberTarget, type)
                    .blockingAwait()
            )

        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

}
