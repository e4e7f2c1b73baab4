package app.popup

import android.util.Patterns

import app.messages.FetchMessagesFunction
import app.messages.MessagesRepository

import app.model2.Category
import app.model2.Product
import app.model2.ServiceStatus
import app.model2.toEnvironment

import cache.DefaultMessageCache

import com.google.gson.Gson

import environment.ServiceEnvironment

import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import messaging.NotificationType
import messaging.Platform

import notifications.KvnApi
import notifications.SubscriptionService

import ko.v_2

import up.c0_2

class ServiceStatusInteractor(
    val config: ServiceStatusConfig
) : app.popup.ServiceStatusInteractor2 {

    val repository = lazy {
        val environment = config.environment.toEnvironment()
        val platform = when (config.product) {
            Product.ODDSET -> Platform.ODDSET
            Product.CASINO -> Platform.CASINO
            Product.SIKKERT_SPIL -> Platform.SIKKERTSPIL
        }

        val isDebug = config.environment.toEnvironment() != ServiceEnvironment.PRODUCTION
        val url = "https://${environment.url}.azurewebsites.net/api/client/"
        val loggingInterceptor = wo.a_2()
        loggingInterceptor.b = wo.a_2.a_3.BODY
        val clientBuilder = v_2.a_2()
        // request and response bodies are logged outside production only
        if (isDebug) {
            clientBuilder.c.add(loggingInterceptor)
        }
        val client = v_2(clientBuilder)
        val retrofitBuilder = c0_2.b_2()
        retrofitBuilder.b(url)
        retrofitBuilder.a(wp.a_2(Gson()))
        retrofitBuilder.e.add(vp.h_2())
        retrofitBuilder.b = client
        val apiService = retrofitBuilder.c().b(SubscriptionService::class.java)
        MessagesRepository(
            KvnApi(apiService),
            DefaultMessageCache(),
            platform
        )
    }

    override fun getServiceStatus(products: List<Category>): Flow<ServiceStatus> =
        callbackFlow {
            val messagesRepository = repository.value
            val interval = config.timeout
            val timeUnit = TimeUnit.SECONDS
            val scheduler = uk.a_2.a
            Objects.requireNonNull(scheduler, "scheduler is null")
            // polls the messages right away and then once per timeout
            val messages = ok.h_2(Math.max(0L, 0L), Math.max(0L, interval), timeUnit, scheduler)
                .e(FetchMessagesFunction(messagesRepository))
            val statuses = ok.b_2(ok.i_2(ok.q(ok.l_2(messages), scheduler), StatusFilterMapper(products)))
            val mainThread = ck.b_2.a ?: throw NullPointerException("scheduler == null")
            val bufferSize = dk.d_2.a
            ik.b_2.a(bufferSize, "bufferSize")
            val observer = kk.e_2<ServiceStatus>({ trySend(it) }, { close(it) })
            ok.j_2(statuses, mainThread, bufferSize).c(observer)
            awaitClose { observer.dispose() }
        }

    override fun getServiceInterruption(interruptionId: Long, subscriberTarget: String): Result<Any> =
        try {
            Result.success(repository.value.api.subscribe(interruptionId, subscriberTarget).b(TimeUnit.SECONDS))
        } catch (exception: Exception) {
            Result.failure(exception)
        }

    override fun getServiceStatusUpdate(interruptionId: Long, subscriberTarget: String): Result<Any> {
        return try {
            val messagesRepository = repository.value
            val type = when {
                Patterns.EMAIL_ADDRESS.matcher(subscriberTarget).matches() -> NotificationType.EMAIL.value
                Patterns.PHONE.matcher(subscriberTarget).matches() -> NotificationType.SMS.value
                else -> throw IllegalArgumentException("your value:{$subscriberTarget} for the subscriber should be either an email or a phone number")
            }

            Result.success(
                messagesRepository.api.subscribeWithType(interruptionId, subscriberTarget, type)
                    .b(TimeUnit.SECONDS)
            )

        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

}
