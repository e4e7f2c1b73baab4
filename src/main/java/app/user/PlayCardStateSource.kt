package app.user

import app.onboarding.view.PlayCardUserInfo
import dk.brarono.sikkertspil.PlayCardState
import dk.brarono.sikkertspil.UserState

/**
 * Fetches and validates the play card of a user
 */
interface PlayCardStateSource {

    /**
     * Validates the play card for the given [UserState]
     */
    suspend fun validatePlayCard(userState: UserState): PlayCardState

    /**
     * Fetches the play card data of the user
     */
    suspend fun getLocalPlayCard(): PlayCardUserInfo?
}
