package dk.brarono.games.retail_customer_identification.validation

import wb.b_2

/**
 * The fields are non-null types, but reflective parsing does not enforce this when a key is
 * absent.
 */
data class RetailCustomerPlayCardValidationResponse(
        @b_2("play_card_state") val state: PlayCardState,
        @b_2("play_card_number") val number: String
) {
    enum class PlayCardState {
        @b_2("setup_required") SetUpRequired,
        @b_2("blocked") Blocked,
        @b_2("active") Active
    }
}
