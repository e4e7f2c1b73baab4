/*
 * Screen-view payload whose event defaults to "trackScreen", the name passed to Meldelio.
 */
package dk.brarono.sikkertspil.tracking.meldelio

internal data class MeldelioScreenViewEvent(
        val event: String = "trackScreen",
        val page: MeldelioPage,
        val user: MeldelioUser
)
