/*
 * Adapts the HTTP service into result types, so callers get no Retrofit responses and no
 * IOExceptions. Both methods map results the same way. A successful response with a body becomes
 * Success, HTTP 401 becomes Unauthorized, and any other response becomes GenericFailure. An
 * IOException caused two levels down by a session call failure becomes Unauthorized, other
 * IOExceptions become GenericFailure, and non-IO exceptions reach the caller.
 */
package app.identification3

import app.session.SessionManager
import cardvalidation.CardValidationResult
import java.io.IOException

class RetailCustomerIdentificationComponent(
    private val service: RetailCustomerIdentificationService
) : RetailCustomerIdentification {

    override suspend fun identify(identificationId: String): IdentificationResult {
        return try {
            val response = service.identify(identificationId)

            // Success needs both a 2xx code and a non-null body, so a 2xx response with no body,
            // such as a 204, falls through to GenericFailure.
            if (response.isSuccessful
                && response.body() != null
            ) {
                IdentificationResult.Success(
                    identificationResponse = response.body()!!
                )

            } else if (response.code() == 401) {
                IdentificationResult.Failure.Unauthorized

            } else {
                IdentificationResult.Failure.GenericFailure
            }
        } catch (exception: IOException) {
            // Only the second-level cause is checked, so a session failure nested at any other
            // depth is reported as GenericFailure.
            if (
                exception.cause?.cause is SessionManager.SessionException.CallFailed
            ) {
                IdentificationResult.Failure.Unauthorized

            } else {
                IdentificationResult.Failure.GenericFailure
            }
        }
    }

    override suspend fun validate(): CardValidationResult {
        return try {
            val response = service.validatePlayCard()

            if (response.isSuccessful
                && response.body() != null
            ) {
                CardValidationResult.Success(
                    validationResponse = response.body()!!
                )

            } else if (response.code() == 401) {
                CardValidationResult.Failure.Unauthorized

            } else {
                CardValidationResult.Failure.GenericFailure
            }
        } catch (exception: IOException) {
            if (
                exception.cause?.cause is SessionManager.SessionException.CallFailed
            ) {
                CardValidationResult.Failure.Unauthorized

            } else {
                CardValidationResult.Failure.GenericFailure
            }
        }
    }
}
