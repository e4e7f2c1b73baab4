/*
 * Three singleton play-card states, produced by toPlayCardState from validation-response states.
 */
package dk.brarono.sikkertspil

sealed class PlayCardState2 {
    object UnknownPlayCardState : PlayCardState2()
    object ActivePlayCardState : PlayCardState2()
    object BlockedPlayCardState : PlayCardState2()
}
