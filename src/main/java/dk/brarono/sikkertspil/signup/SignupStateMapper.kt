package dk.brarono.sikkertspil.signup

import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the user state to the signup screen's state: logging in shows the spinner, a logged-in or
 * pending profile moves on to identification, and logged out leaves the screen as it is.
 */
class SignupStateMapper(userStateFlow: Flow<UserState>) {
    val stateFlow: Flow<SignupScreenState> = userStateFlow.map { state ->
        when (state) {
            UserState.LoggingIn -> SignupScreenState.LoggingInState
            UserState.Pending, is UserState.LoggedIn -> SignupScreenState.PendingState
            UserState.LoggedOut, UserState.Error -> SignupScreenState.LoggedOutState
        }
    }
}
