/*
 * Adapts a two-argument lambda to the web login finished listener, passing the metadata and
 * completion listener through unchanged.
 */
package app.user

import ds.shape.dk.pam.actions.listeners.LoginMetaData
import ds.shape.dk.pam.actions.listeners.OnCompleteListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

class WebLoginFinishedAdapter(
    private val handler: (LoginMetaData, OnCompleteListener) -> Unit,
) : OnWebLoginFinishedListener {
    /**
     * Completing the login is left to the handler through the OnCompleteListener it receives.
     */
    override fun onFinish(metadata: LoginMetaData, onCompleteListener: OnCompleteListener) {
        handler(metadata, onCompleteListener)
    }
}
