/*
 * Three singleton screen levels; a when over them needs no else branch.
 */
package dk.brarono.sikkertspil

sealed class TrackingScreen {
    object Primary : TrackingScreen()
    object Secondary : TrackingScreen()
    object Tertiary : TrackingScreen()
}
