/*
 * Source of the current play ID card state, suspending while the state is obtained.
 */
package app.onboarding.view

import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

internal interface PlayIdStateSource {
    suspend fun getPlayIDState(): RetailCustomerPlayCardValidationResponse.PlayCardState
}
