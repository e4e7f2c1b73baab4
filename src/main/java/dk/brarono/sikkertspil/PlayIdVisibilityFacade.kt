package dk.brarono.sikkertspil

import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse
import dk.brarono.sikkertspil.validation.PlayIdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Tells MainActivity when to show the Play ID validation dialog: each Play ID state the app fetches is handed
 * here, and one that asks for a pin code to be set up or for the Play ID to be reactivated asks for the dialog.
 */
class PlayIdVisibilityFacade {

    private val state = MutableStateFlow<PlayIdState>(PlayIdState.Active)

    /**
     * The Play ID state fetched last; Active until one is.
     */
    val playIdState: PlayIdState get() = state.value

    fun setPlayIdState(value: RetailCustomerPlayCardValidationResponse.PlayCardState) {
        state.value = when (value) {
            RetailCustomerPlayCardValidationResponse.PlayCardState.SetUpRequired -> PlayIdState.Update
            RetailCustomerPlayCardValidationResponse.PlayCardState.Blocked -> PlayIdState.Blocked
            RetailCustomerPlayCardValidationResponse.PlayCardState.Active -> PlayIdState.Active
        }
    }

    /**
     * True whenever the Play ID state changes to one the dialog is for, false when it changes back to Active.
     */
    fun getIsShowingPlayIdDialog(): Flow<Boolean> = state.map { it != PlayIdState.Active }
}
