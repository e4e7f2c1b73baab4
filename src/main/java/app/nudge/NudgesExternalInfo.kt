/*
 * Pairs the user's UserState with whether the account is retail; isRetailAccount may be null.
 */
package app.nudge

import dk.brarono.sikkertspil.UserState

data class NudgesExternalInfo(
    val userState: UserState,
    val isRetailAccount: Boolean?
)
