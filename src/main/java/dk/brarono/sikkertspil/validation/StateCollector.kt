/*
 * Feeds the history state flow into the dialog by reducing each state to whether user info is
 * known. That value decides whether the action buttons start identification or go straight to a
 * web page. Loading, logging-in and logged-out states map to NoUserInfo, and every other state
 * maps to NotVerified.
 */
package dk.brarono.sikkertspil.validation

import dk.brarono.sikkertspil.history.HistoryScreenState
import dk.brarono.sikkertspil.identification.IdentificationScreenState
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
        private val fragment: DialogPlayIDValidationStateFragment
    ) : FlowCollector<HistoryScreenState> {

    // Without an authenticated history state the user has to be identified first
    override suspend fun emit(value: HistoryScreenState) {
        fragment.identificationState = when (value) {
            HistoryScreenState.LoadingState,
            HistoryScreenState.LoggingInState,
            HistoryScreenState.LoggedOutState -> IdentificationScreenState.NoUserInfo
            else -> IdentificationScreenState.NotVerified
        }
    }

}
