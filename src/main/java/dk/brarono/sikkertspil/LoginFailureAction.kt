/*
 * Reports a failed login to the listener, passing null as the failure argument.
 */
package dk.brarono.sikkertspil

import ds.shape.dk.pam.actions.listeners.OnCompleteListener

class LoginFailureAction(
    private val listener: OnCompleteListener
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(null)
    }
}
