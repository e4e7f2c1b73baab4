/*
 * Carries a single platform name as a string, with no other fields.
 */
package dk.ds.kvn.api

data class PlatformApiModel(
    val platform: String
)
