/*
 * Contract of the play card repository: read the play ID state, delete stored card info, and fetch
 * user info asynchronously through a Promise.
 */
package app.onboarding.view

import deferred.Promise
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

internal interface PlayCardOperations {
    suspend fun getPlayIDState(): RetailCustomerPlayCardValidationResponse.PlayCardState
    fun clear()
    fun fetchUserInfo(userState: PlayCardStateViewModel.UserState): Promise<PlayCardUserInfo, PlayCardException, Void?>
}
