/*
 * Derives the play ID card state from the identification component's validation result, and falls
 * back to Active when validation is unauthorized or fails generically.
 */
package app.onboarding.view

import app.identification3.RetailCustomerIdentification
import cardvalidation.CardValidationResult
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

internal class FetchPlayIDStateStrategy(private val retailCustomerIdentificationComponent: RetailCustomerIdentification) : PlayIdStateSource {

    override suspend fun getPlayIDState(): RetailCustomerPlayCardValidationResponse.PlayCardState {
        val result = retailCustomerIdentificationComponent.validate()
        return when {
            // These two failures count as Active rather than as errors; any other failure result
            // throws NoWhenBranchMatchedException from the else branch.
            result == CardValidationResult.Failure.Unauthorized || result == CardValidationResult.Failure.GenericFailure -> {
                RetailCustomerPlayCardValidationResponse.PlayCardState.Active
            }
            result is CardValidationResult.Success -> {
                result.validationResponse.state
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
