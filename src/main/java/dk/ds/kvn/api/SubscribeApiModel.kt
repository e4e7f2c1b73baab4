/*
 * Pairs a subscriber address with the notification type to subscribe with.
 */
package dk.ds.kvn.api

data class SubscribeApiModel(
    val subscriberAddress: String,
    val notificationType: String
)
