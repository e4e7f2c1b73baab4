/*
 * Wraps the user state flow in a HistoryStateFlow, which the fragment collects as its stream of
 * screen states.
 */
package dk.brarono.sikkertspil.history

import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow

internal class HistoryScreenInteractor(userStateFlow: Flow<UserState>) {
    val stateFlow = HistoryStateFlow(stateFlow = userStateFlow)
}
