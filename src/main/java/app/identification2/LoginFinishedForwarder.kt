/*
 * Adapts a Kotlin lambda to the web-login-finished listener: each onFinish call passes its login
 * metadata and completion listener straight to the callback, unchanged.
 */
package app.identification2

import ds.shape.dk.pam.actions.listeners.LoginMetaData
import ds.shape.dk.pam.actions.listeners.OnCompleteListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

class LoginFinishedForwarder(
  private val callback: (LoginMetaData, OnCompleteListener) -> Unit,
) : OnWebLoginFinishedListener {

  override fun onFinish(loginMetaData: LoginMetaData, completeListener: OnCompleteListener) {
    callback(loginMetaData, completeListener)
  }
}
