package dk.brarono.sikkertspil.signup

/**
 * What the signup screen shows for a user state: the screen as it is, the loading spinner, or the
 * way on to identification for a pending profile.
 */
sealed class SignupScreenState {
    object LoggedOutState : SignupScreenState()
    object LoggingInState : SignupScreenState()
    object PendingState : SignupScreenState()
}
