/*
 * Wraps the message list with an updates token and maximum age in seconds.
 */
package dk.ds.kvn.api

data class KvnMessagesApiModel(
    val messages: List<KvnMessageApiModel>,
    val updatesToken: String,
    val maxAgeInSeconds: Int
)
