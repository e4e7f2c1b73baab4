/*
 * Implements the web login finished listener by forwarding each finish event, with its metadata
 * and completion listener, to the handler.
 */
package app.user

import ds.shape.dk.pam.actions.listeners.LoginMetaData
import ds.shape.dk.pam.actions.listeners.OnCompleteListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

class WebLoginFinishedDelegate(
    private val handler: (LoginMetaData, OnCompleteListener) -> Unit,
) : OnWebLoginFinishedListener {
    override fun onFinish(metadata: LoginMetaData, listener: OnCompleteListener) {
        handler(metadata, listener)
    }
}
