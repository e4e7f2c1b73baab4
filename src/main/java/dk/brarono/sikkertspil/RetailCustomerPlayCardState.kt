/*
 * Maps validation-response play-card states onto PlayCardState2, treating set-up required as
 * active.
 */
package dk.brarono.sikkertspil

import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

fun RetailCustomerPlayCardValidationResponse.PlayCardState.toPlayCardState(): PlayCardState2 {
    // There is no else branch, so a new response state stops compilation until it is mapped here.
    return when (this) {
        RetailCustomerPlayCardValidationResponse.PlayCardState.SetUpRequired,
        RetailCustomerPlayCardValidationResponse.PlayCardState.Active -> PlayCardState2.ActivePlayCardState
        RetailCustomerPlayCardValidationResponse.PlayCardState.Blocked -> PlayCardState2.BlockedPlayCardState
    }
}
