/*
 * Sits between the user store flow and the screen collector and forwards exactly one screen state
 * per user state. States are passed on in order and inside the upstream emit call.
 */
package dk.brarono.sikkertspil.history

import dk.brarono.sikkertspil.UserState
import dk.brarono.sikkertspil.UserState.LoggedIn
import dk.brarono.sikkertspil.UserState.LoggedOut
import dk.brarono.sikkertspil.UserState.LoggingIn
import dk.brarono.sikkertspil.UserState.Pending
import dk.brarono.sikkertspil.history.HistoryScreenState.LoggedOutState
import dk.brarono.sikkertspil.history.HistoryScreenState.LoadingState
import dk.brarono.sikkertspil.history.HistoryScreenState.RedirectState
import dk.brarono.sikkertspil.history.HistoryScreenState.LoggingInState
import kotlinx.coroutines.flow.FlowCollector

// Translates each user state into the matching history screen state
internal class HistoryStateMapper(private val collector: FlowCollector<HistoryScreenState>) :
    FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        collector.emit(
            when (value) {
                // An error shows exactly like a logged-out user: the overlay with its logging-in
                // flag false.
                LoggedOut, UserState.Error -> LoggedOutState
                LoggingIn -> LoggingInState
                // Pending maps to the loading spinner. Any LoggedIn user, whatever data it
                // carries, maps to the redirect to the purchase history page.
                Pending -> LoadingState
                is LoggedIn -> RedirectState
            }
        )
    }
}
