package dk.brarono.games.retail_customer_identification.identification

import wb.b_2

sealed class RetailCustomerIdentificationResponse {
    data class Error(
            @b_2("reason") val reason: String
    ) : RetailCustomerIdentificationResponse()

    data class Success(
        @b_2("play_card_number") val playCardNumber: String? = null
    ) : RetailCustomerIdentificationResponse()

    data class Retry(
            @b_2("reason") val reason: FailureReason
    ) : RetailCustomerIdentificationResponse() {
        /**
         * Each constant is matched by the string in its annotation, not by its Kotlin name.
         */
        enum class FailureReason {
            @b_2("player_not_found") PlayerNotFound,
            @b_2("player_card_inactive") PlayerCardInactive,
            @b_2("unknown") Unknown
        }
    }

    /**
     * Carries no fields. The "status" value alone selects it.
     */
    object AdditionalStepsRequired : RetailCustomerIdentificationResponse()
}
