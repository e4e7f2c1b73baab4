/*
 * Models the outcomes of a retail customer identification call as a sealed hierarchy. The matching
 * deserializer picks the subtype from the JSON status field, and Gson fills its fields by their
 * serialized names.
 */
package dk.brarono.games.retail_customer_identification.identification

import com.google.gson.annotations.SerializedName

sealed class RetailCustomerIdentificationResponse {
    data class Error(
            @SerializedName("reason") val reason: String
    ) : RetailCustomerIdentificationResponse()

    data class Success(
        @SerializedName("play_card_number") val playCardNumber: String? = null
    ) : RetailCustomerIdentificationResponse()

    data class Retry(
            @SerializedName("reason") val failureReason: FailureReason
    ) : RetailCustomerIdentificationResponse() {
        /**
         * Gson maps each lowercase reason string to a constant; a string that matches none yields
         * null.
         */
        enum class FailureReason {
            @SerializedName("player_not_found") PlayerNotFound,
            @SerializedName("player_card_inactive") PlayerCardInactive,
            @SerializedName("unknown") Unknown
        }
    }

    object AdditionalStepsRequired : RetailCustomerIdentificationResponse()
}
