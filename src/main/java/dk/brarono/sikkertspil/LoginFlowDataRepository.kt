package dk.brarono.sikkertspil

import ds.shape.dk.pam.actions.listeners.LoginMetaData

/**
 * What the app keeps about the login flow while it runs: whether the user ended the login
 * themselves (logged out), and the login under way, if any.
 */
class LoginFlowDataRepository {
    var wasCancelledLogin = false

    var loginInProgress: LoginMetaData? = null
        private set

    /**
     * Records the login under way; null clears it.
     */
    fun updateLoginInProgress(login: LoginMetaData?) {
        loginInProgress = login
    }
}
