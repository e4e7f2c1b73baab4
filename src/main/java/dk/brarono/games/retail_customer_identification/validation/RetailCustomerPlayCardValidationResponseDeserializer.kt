/*
 * Parses a play card validation JSON element with a new Gson on each call. It returns null instead
 * of throwing when any exception occurs, so a null result means the element could not be parsed.
 */
package dk.brarono.games.retail_customer_identification.validation

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.newrelic.agent.android.instrumentation.Instrumented
import java.lang.reflect.Type

@Instrumented
class RetailCustomerPlayCardValidationResponseDeserializer : JsonDeserializer<RetailCustomerPlayCardValidationResponse> {
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): RetailCustomerPlayCardValidationResponse? = try {
        Gson().fromJson(json, RetailCustomerPlayCardValidationResponse::class.java)
    } catch (ex: Exception) {
        null
    }

}
