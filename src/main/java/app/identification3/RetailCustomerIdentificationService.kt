/*
 * Declares the Retrofit endpoints used for identification. Each returns a Response, so non-2xx
 * statuses arrive as values rather than as exceptions.
 */
package app.identification3

import dk.brarono.games.retail_customer_identification.identification.RetailCustomerIdentificationResponse
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RetailCustomerIdentificationService {

    /**
     * The leading slash makes the path absolute, so any path part of the base URL is replaced, and
     * the id is URL-encoded into its segment.
     */
    @POST("/api/v1/consumer/customer-identifications/{identification_id}/identify")
    suspend fun identify(
        @Path("identification_id") identificationId: String
    ): Response<RetailCustomerIdentificationResponse>

    @GET("/api/v1/consumer/customer-identifications/play-card-validation")
    suspend fun validatePlayCard(): Response<RetailCustomerPlayCardValidationResponse>
}
