/*
 * Wraps results sent over the session channel; an identity session result is the only kind.
 */
package app.session

sealed class SessionResult {

    data class IdentitySessionResult(
        val identitySession: Session.IdentitySession
    ) : SessionResult()

}
