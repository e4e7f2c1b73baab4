package com.meldelio;

import android.webkit.WebViewClient;

/**
 * The hidden tag-container web view's client: pages open inside that web view, never in a browser.
 */
public class BridgeWebViewClient extends WebViewClient {
}
