package login

import ds.shape.dk.pam.actions.AutoLoginProfileAction

/**
 * Told when the automatic login at the root starts. The screen needs nothing at that point: the
 * user state flow reports LoggingIn, and the end of the login comes through the finished listeners.
 */
class AutoLoginStartedListener : AutoLoginProfileAction.OnAutoLoginStartedInterface {
    override fun onAutoLoginStarted() {
    }
}
