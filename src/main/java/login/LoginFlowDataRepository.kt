package login

import ds.shape.dk.pam.actions.listeners.LoginMetaData

/**
 * What the app keeps of the login flow between screens: the login under way, if any, and whether the last
 * login was cancelled.
 */
class LoginFlowDataRepository {

    @Volatile
    var wasCancelledLogin: Boolean = false

    @Volatile
    var loginInProgress: LoginMetaData? = null
        private set

    /**
     * Records the login under way; null clears it.
     */
    fun updateLoginInProgress(login: LoginMetaData?) {
        loginInProgress = login
    }
}
