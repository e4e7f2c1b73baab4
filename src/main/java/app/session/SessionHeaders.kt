/*
 * Identity-session header settings: either disabled, or enabled with header names and callbacks
 * that supply a fresh identity token and a persisted one that may be null.
 */
package app.session

sealed class SessionHeaders {

    object Disabled : SessionHeaders()

    data class Enabled(
        val sessionHeaderName: String = "X-Identity-Session",
        val identificationTokenHeaderName: String = "X-Pam-Cookies",
        val onIdentityTokenRequested: () -> String,
        val onPersistedIdentityTokenRequested: () -> String?
    ) : SessionHeaders()

}
