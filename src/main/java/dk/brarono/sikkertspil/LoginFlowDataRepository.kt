package dk.brarono.sikkertspil

/**
 * What the app keeps about the login flow while it runs: whether the user ended the login
 * themselves (logged out).
 */
class LoginFlowDataRepository {
    var wasCancelledLogin = false
}
