/*
 * Intercepts WebView URLs that name a login or logout path and starts the matching native profile
 * action in their place. When that action reports onFinish, the same WebView is handed to
 * onActionFinished. The Boolean result tells the caller whether the URL was consumed here or
 * should load normally.
 */
package ds.shape.dk.pam.ui

import android.webkit.WebView

import ds.shape.dk.pam.actions.LogoutProfileAction
import ds.shape.dk.pam.actions.WebLoginProfileAction
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener

/**
 * Both login paths are matched as substrings anywhere in the URL, so a query parameter containing
 * one of them also triggers login.
 */
private const val SCHEME_RED_LOGIN: String = "/roed-konto/login"
private const val SCHEME_BLUE_LOGIN: String = "/blaa-konto/login"

/**
 * Although this is a full scheme URL, it is matched with contains like the login paths.
 */
private const val SCHEME_LOGOUT = "app://logout-success"

data class NativeLoginSchemeHandler(
        val onWebLoginFinishedListener: OnWebLoginFinishedListener,
        val onActionFinished: (webView: WebView) -> Unit
) {

    fun handleNativeLoginScheme(url: String, webView: WebView): Boolean = when {
        url.contains(SCHEME_BLUE_LOGIN) || url.contains(SCHEME_RED_LOGIN) -> {
            WebLoginProfileAction.Builder(webView.context, onWebLoginFinishedListener)
                    .setOnActionFinished(object : OnActionFinishedListener {
                        override fun onFinish() {
                            onActionFinished(webView)
                        }
                    })
                    .build()
                    .start()
            // True is returned once start() returns, whether or not onFinish has been called yet.
            true
        }
        url.contains(SCHEME_LOGOUT) -> {
            LogoutProfileAction.Builder()
                    .setOnActionFinished(object : OnActionFinishedListener {
                        override fun onFinish() {
                            onActionFinished(webView)
                        }
                    })
                    .build()
                    .start()
            true
        }
        else -> false
    }

}
