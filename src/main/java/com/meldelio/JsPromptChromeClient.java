/*
 * Intercepts JavaScript prompt() calls in a WebView and routes them to the native bridge. When the
 * bridge has a listener named by the prompt message, that listener is called with the prompt's
 * default value, and its return value confirms the prompt. Other prompts fall through to the
 * default WebChromeClient handling.
 */
package com.meldelio;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Helper class to trigger JavaScript callbacks.
 */
public class JsPromptChromeClient extends WebChromeClient
{
    /**
     * Saves a reference to the bridge hosting this class.
     */
    public WebViewBridge bridge;

    /**
     * JsPromptChromeClient constructor.
     */
    public JsPromptChromeClient(WebViewBridge bridge)
    {
        this.bridge = bridge;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        if (Meldelio.getNetworkManager().getNativeBridge().hasListener(message))
        {
            result.confirm(Meldelio.getNetworkManager().getNativeBridge().call(message, defaultValue));
            // Returning true tells the WebView the prompt was handled, so no dialog is shown.
            return true;
        }

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
