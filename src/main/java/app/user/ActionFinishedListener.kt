/*
 * Adapts a plain callback to the login library's finish listener.
 */
package app.user

import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener

class ActionFinishedListener(
    private val onLoginFinished: () -> Unit,
) : OnActionFinishedListener {
    /**
     * Every finish event runs onLoginFinished, with no arguments and nothing filtered out.
     */
    override fun onFinish() {
        onLoginFinished()
    }
}
