/*
 * Play ID states the dialog handles. Each label is the exact string that PlayIdStateParser maps
 * back to that object.
 */
package dk.brarono.sikkertspil.validation

sealed class PlayIdState (val label: String)  {
    object Blocked: PlayIdState("Blocked")
    object Active: PlayIdState("Active")
    object Update: PlayIdState("Update")
    object UpdateNoDismiss: PlayIdState("UpdateNoDismiss")
}
