/*
 * Fetches a ResponsibleMessage for the current session. fetchResponsibleMessage blocks until PAM
 * supplies the provider settings, then builds a request path from the device's whole-hour GMT
 * offset and the number of active minutes, sends it through AccountRequestUtils and parses the
 * body with the shared Gson. IOExceptions from the request are wrapped in NetworkException, while
 * HttpException is rethrown unchanged. fetchResponsibleMessageAsync runs the same call on the
 * inherited executor and posts either the message or the IOException to the listener on the main
 * thread.
 */
package ds.shape.dk.pam.actions.user

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.newrelic.agent.android.instrumentation.Instrumented
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.ProviderResolver.ProviderListener
import ds.shape.dk.pam.ProviderResolver.ProviderSettings
import ds.shape.dk.pam.actions.AsyncRepository
import ds.shape.dk.pam.actions.exceptions.HttpException
import ds.shape.dk.pam.actions.exceptions.NetworkException
import ds.shape.dk.pam.actions.exceptions.ParseException
import ds.shape.dk.pam.actions.user.data.DateDeserializer
import ds.shape.dk.pam.actions.user.data.ResponsibleMessage
import ds.shape.dk.pam.actions.user.data.ResponsibleMessageWrapper
import app.pincode.MainThreadExecutor
import org.json.JSONException
import java.io.IOException
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Semaphore

private const val URL_PATH = "/v1dot1/app/checkNotification"

@Instrumented
class ResponsibleMessageRepository : AsyncRepository() {

    /**
     * Set by the provider callback and read only after the semaphore is acquired; each call
     * overwrites it.
     */
    private var providerSettings: ProviderSettings? = null

    @Throws(IOException::class)
    private fun parseResponsibleMessage(body: String): ResponsibleMessage {
        // Gson parse errors are rethrown as IOException, so callers handle a single failure type.
        val wrapper: ResponsibleMessageWrapper? = try {
            gson.fromJson<ResponsibleMessageWrapper>(body, ResponsibleMessageWrapper::class.java)
        } catch (e: JsonParseException) {
            throw IOException("Error parsing ResponsibleMessage", e)
        }

        return when {
            // A message is returned only when the status is Success and data is non-null; a null
            // wrapper, another status or missing data all throw.
            wrapper != null && wrapper.status == ResponsibleMessageWrapper.StatusType.Success ->
                wrapper.data ?: throw IOException("Error fetching ResponsibleMessage")
            else -> throw IOException("Error fetching ResponsibleMessage")
        }
    }

    @Throws(IOException::class)
    fun fetchResponsibleMessage(nbActiveMinutes: Int): ResponsibleMessage {
        // The semaphore starts with zero permits, so acquire waits until onProvider releases one;
        // if the listener is never called, this call blocks indefinitely.
        val sema = Semaphore(0)
        // Block until the provider settings have been delivered
        PAM.getProviderSettings(object : ProviderListener {
            override fun onProvider(settings: ProviderSettings) {
                this@ResponsibleMessageRepository.providerSettings = settings
                sema.release()
            }
        })
        try {
            sema.acquire()
        } catch (e: InterruptedException) {
            throw IOException("Missing Provider", e)
        }
        // With an offset of 2 and 30 active minutes, this gives
        // "/v1dot1/app/checkNotification/2/30".
        val url = "$URL_PATH/$gmtOffset/$nbActiveMinutes"
        val response: AccountRequestResponse = try {
            AccountRequestUtils.request(
                providerSettings!!.provider, AccountRequestUtils.DomainType.RealityCheck, url
            )
        } catch (e: HttpException) {
            // Caught ahead of the IOException clause so the HttpException keeps its own type
            // instead of being wrapped in NetworkException.
            throw e
        } catch (e: IOException) {
            throw NetworkException("Couldn't fetch ResponsibleMessage", e)
        }
        return try {
            val responseBody: String = response.responseBody
            parseResponsibleMessage(responseBody)
        } catch (e: JSONException) {
            throw ParseException(response.responseCode, response.responseBody, "Couldn't parse ResponsibleMessage", e)
        }
    }

    fun fetchResponsibleMessageAsync(nbActiveMinutes: Int, listener: OnResponsibleMessageListener) {
        // fetchResponsibleMessage blocks, so it runs on the executor, and the result is posted
        // back to the main thread.
        executor.execute {
            try {
                val message = fetchResponsibleMessage(nbActiveMinutes)
                MainThreadExecutor().execute {
                    listener.onResponsibleMessage(message)
                }
            } catch (e: IOException) {
                MainThreadExecutor().execute {
                    listener.onError(e)
                }
            }
        }
    }

    interface OnResponsibleMessageListener {
        fun onResponsibleMessage(message: ResponsibleMessage)
        fun onError(error: IOException)
    }

    companion object {
        /**
         * The Date adapter is applied to Date fields while parsing the wrapper.
         */
        val gson: Gson = GsonBuilder().run {
            registerTypeAdapter(Date::class.java, DateDeserializer())
            create()
        }
        // Offset from GMT in whole hours
        val gmtOffset: Int = TimeZone.getDefault().getOffset(Date().time) / 1000 / 60 / 60
    }
}
