/*
 * Carries only the subscriber address, unlike the subscribe model's two fields.
 */
package dk.ds.kvn.api

data class UnSubscribeApiModel(
    val subscriberAddress: String
)
