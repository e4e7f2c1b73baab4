/*
 * Models the outcome of an identification call: a success carrying the server response, or one of
 * two failure kinds.
 */
package app.identification3

import dk.brarono.games.retail_customer_identification.identification.RetailCustomerIdentificationResponse

sealed class IdentificationResult {
    data class Success(
        val identificationResponse: RetailCustomerIdentificationResponse
    ) : IdentificationResult()

    sealed class Failure : IdentificationResult(){

        object Unauthorized : Failure()
        object GenericFailure : Failure()
    }
}
