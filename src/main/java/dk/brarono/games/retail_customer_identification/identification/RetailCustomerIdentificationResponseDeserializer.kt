/*
 * Turns an identification JSON object into one RetailCustomerIdentificationResponse subtype. It
 * reads the status string and hands the whole object to a shared plain Gson instance for that
 * subtype. Input that is not an object throws, while an unknown status or a JsonSyntaxException
 * from Gson gives null instead of a result.
 */
package dk.brarono.games.retail_customer_identification.identification

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.Instrumented
import java.lang.reflect.Type

@Instrumented
class RetailCustomerIdentificationResponseDeserializer : JsonDeserializer<RetailCustomerIdentificationResponse> {

    companion object {
        /**
         * This is a plain Gson with no registered adapters, so parsing a subtype does not lead
         * back into deserialize.
         */
        private val gson = Gson()
    }

    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): RetailCustomerIdentificationResponse? {
        if (json !is JsonObject) {
            throw IllegalStateException("Not a JSON Object: $json")
        }

        // Example: {"status":"retry","reason":"player_not_found"} selects Retry with
        // PlayerNotFound.
        val status: String? = (json.get("status") as JsonPrimitive).asString

        try {
            when (status) {
                "success" -> return gson.fromJson(json, RetailCustomerIdentificationResponse.Success::class.java)
                "failure" -> return gson.fromJson(json, RetailCustomerIdentificationResponse.Error::class.java)
                "retry" -> return gson.fromJson(json, RetailCustomerIdentificationResponse.Retry::class.java)
                "additional_steps_required" -> return gson.fromJson(json, RetailCustomerIdentificationResponse.AdditionalStepsRequired::class.java)
            }
        } catch (ex: JsonSyntaxException) {
        }

        return null
    }
}
