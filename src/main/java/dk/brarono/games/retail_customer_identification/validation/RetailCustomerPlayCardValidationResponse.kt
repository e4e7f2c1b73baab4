/*
 * Holds a play card validation result. Gson maps the play_card_state strings setup_required,
 * blocked and active to PlayCardState, and play_card_number to number.
 */
package dk.brarono.games.retail_customer_identification.validation

import com.google.gson.annotations.SerializedName

data class RetailCustomerPlayCardValidationResponse(
        @SerializedName("play_card_state") val state: PlayCardState,
        @SerializedName("play_card_number") val number: String
) {
    enum class PlayCardState {
        @SerializedName("setup_required") SetUpRequired,
        @SerializedName("blocked") Blocked,
        @SerializedName("active") Active
    }
}
