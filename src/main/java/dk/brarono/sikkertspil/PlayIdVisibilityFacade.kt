package dk.brarono.sikkertspil

import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse
import dk.brarono.sikkertspil.validation.PlayIdState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/**
 * Tells MainActivity when to show the Play ID validation dialog: each Play ID state the app fetches is handed
 * here, and one that asks for a pin code to be set up or for the Play ID to be reactivated asks for the dialog.
 */
class PlayIdVisibilityFacade {

    private val state = MutableSharedFlow<PlayIdState>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * The Play ID state fetched last; Active until one is.
     */
    val playIdState: PlayIdState get() = state.replayCache.firstOrNull() ?: PlayIdState.Active

    fun setPlayIdState(value: RetailCustomerPlayCardValidationResponse.PlayCardState) {
        state.tryEmit(when (value) {
            RetailCustomerPlayCardValidationResponse.PlayCardState.SetUpRequired -> PlayIdState.Update
            RetailCustomerPlayCardValidationResponse.PlayCardState.Blocked -> PlayIdState.Blocked
            RetailCustomerPlayCardValidationResponse.PlayCardState.Active -> PlayIdState.Active
        })
    }

    /**
     * For each Play ID state fetched: true for one the dialog is for, false for Active.
     */
    fun getIsShowingPlayIdDialog(): Flow<Boolean> = state.map { it != PlayIdState.Active }
}
