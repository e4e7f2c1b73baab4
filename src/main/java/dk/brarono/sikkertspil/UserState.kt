package dk.brarono.sikkertspil

import app.user.SikkertSpilUser

/**
 * Pending means the profile exists but is not approved yet.
 */
sealed class UserState {
    data class LoggedIn(val user: SikkertSpilUser) : UserState()
    object Pending : UserState()
    object LoggedOut : UserState()
    object LoggingIn : UserState()

    /**
     * The user's state could not be resolved.
     */
    object Error : UserState()
}
