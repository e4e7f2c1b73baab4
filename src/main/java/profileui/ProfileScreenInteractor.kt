/*
 * Turns a stream of UserState into a stream of ScreenState. When mappedFlow is collected, it
 * collects the source flow and passes each value to MappedStateCollector, which wraps it in the
 * matching screen state and emits that downstream. Nothing runs until mappedFlow is collected.
 */
package profileui

import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileScreenInteractor(userStateFlow: Flow<out UserState>) {

    val mappedFlow: Flow<ScreenState> = object : Flow<ScreenState> {
        override suspend fun collect(collector: FlowCollector<ScreenState>) =
            userStateFlow.collect(MappedStateCollector(collector))
    }

    class MappedStateCollector<T>(
        private val downstream: FlowCollector<ScreenState>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            val state = value as UserState

            val screenState = when (state) {
                // Error uses the same logged-out screen state, which still holds the original
                // Error value.
                UserState.LoggedOut, UserState.Error -> ScreenState.LoggedOutScreenState(state)
                UserState.LoggingIn -> ScreenState.LoggingInScreenState(state)
                UserState.Pending -> ScreenState.PendingScreenState(state)
                is UserState.LoggedIn -> ScreenState.GenericScreenState(state)
            }
            downstream.emit(screenState)
        }
    }
}
