package ds.shape.dk.pam.actions.listeners

/**
 * Data class which holds the login ID, the login type and whether the login is a start-up auto login.
 */
public data class LoginMetaData(
    val loginID: OnWebLoginFinishedListener.LoginID,
    val loginType: OnWebLoginFinishedListener.LoginType,
    val isStartUpAutoLogin: Boolean,
)
