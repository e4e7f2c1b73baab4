/*
 * Holds one message context's heading, text, optional brand and context string.
 */
package dk.ds.kvn.api

data class KvnContextApiModel(
    val heading: String,
    val messageText: String,
    val brand: String?,
    val context: String
)
