package dk.brarono.sikkertspil.signup

import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the user state to the signup screen's state: logging in shows the spinner, a pending
 * profile moves on to identification, and logged in or out leaves the screen as it is.
 */
class SignupStateMapper(userStateFlow: Flow<UserState>) {
    val stateFlow: Flow<SignupScreenState> = userStateFlow.map { state ->
        when (state) {
            UserState.LoggingIn -> SignupScreenState.UnauthenticatedState
            UserState.Pending -> SignupScreenState.PendingState
            UserState.LoggedOut, is UserState.LoggedIn, UserState.Error -> SignupScreenState.AuthenticatedState
        }
    }
}
