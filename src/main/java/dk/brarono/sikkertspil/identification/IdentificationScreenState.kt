/*
 * Lists the states the identification screen can show: a card with its user state, a verified
 * card, a card with a kept validation flag, a user with no verified card, or no card info at all.
 */
package dk.brarono.sikkertspil.identification

import dk.brarono.sikkertspil.UserState
import app.onboarding.view.PlayCardUserInfo

internal sealed class IdentificationScreenState {
    data class UserInfoWithState(val userState: UserState, val playCardUserInfo: PlayCardUserInfo) : IdentificationScreenState()
    data class VerifiedUserInfo(val playCardUserInfo: PlayCardUserInfo) : IdentificationScreenState()
    data class UserInfoWithFlag(
        val validated: Boolean,
        val playCardUserInfo: PlayCardUserInfo
    ) : IdentificationScreenState()

    object NotVerified : IdentificationScreenState()
    object NoUserInfo : IdentificationScreenState()
}
