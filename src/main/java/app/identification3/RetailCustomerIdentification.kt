/*
 * Abstracts identifying a customer by id and validating a play card as suspending calls that
 * return result types.
 */
package app.identification3

import cardvalidation.CardValidationResult

interface RetailCustomerIdentification {
    suspend fun identify(identificationId: String): IdentificationResult
    suspend fun validate(): CardValidationResult
}
