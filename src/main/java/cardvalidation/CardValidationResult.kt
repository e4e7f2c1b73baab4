/*
 * Result of a card validation: Success carries the response, and Failure is either Unauthorized or
 * GenericFailure, so a when over it can be exhaustive.
 */
package cardvalidation

import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

sealed class CardValidationResult {

    data class Success(
        val validationResponse: RetailCustomerPlayCardValidationResponse
    ) : CardValidationResult()

    sealed class Failure : CardValidationResult() {

        object Unauthorized : Failure()

        object GenericFailure : Failure()
    }
}
