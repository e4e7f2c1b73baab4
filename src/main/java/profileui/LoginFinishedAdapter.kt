/*
 * Turns a lambda into an OnWebLoginFinishedListener by passing each finish call's metadata and
 * completion listener, either possibly null, straight to it.
 */
package profileui

import ds.shape.dk.pam.actions.listeners.LoginMetaData
import ds.shape.dk.pam.actions.listeners.OnCompleteListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

class LoginFinishedAdapter(val callback: (LoginMetaData?, OnCompleteListener?) -> Unit) : OnWebLoginFinishedListener {
    override fun onFinish(data: LoginMetaData?, listener: OnCompleteListener?) {
        callback(data, listener)
    }
}
