/*
 * User-interaction payload whose event field defaults to "trackEvent" for Meldelio.
 */
package dk.brarono.sikkertspil.tracking.meldelio

internal class MeldelioUserEvent(
        val event: String = "trackEvent",
        val category: String,
        val action: String,
        val label: String
)
