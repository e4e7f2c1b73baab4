/*
 * Navigation filter like DummyUrlWebViewClient, except that after every finished page it runs a
 * fixed JavaScript string in the session web view and then hides the loader.
 */
package ds.shape.dk.pam.ui;

import android.webkit.WebView;

import ds.shape.dk.pam.utils.WebViewClientWithIntercept;

class PageLoadWebViewClient extends WebViewClientWithIntercept {

    public PageLoadWebViewClient(WebViewActivity activity, CustomSchemeHandler handler, String javaScript) {
        super();
        this.activity = activity;
        this.customSchemeHandler = handler;
        this.javaScript = javaScript;
    }

    final WebViewActivity activity;
    final CustomSchemeHandler customSchemeHandler;
    final String javaScript;

    @Override
    public void onPageFinished(WebView view, String s) {
        super.onPageFinished(view, s);
        // The script runs on the activity's session web view, not the view passed in, after the
        // parent's onPageFinished. Its result is discarded.
        activity.sessionWebView.evaluateJavascript(this.javaScript, null);
        activity.showLoaderWebView(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("app://dummy")) {
            activity.finish();
        } else {
            if (activity.shouldInvokeMitIDFlow(url)) {
                return true;
            }
            if (customSchemeHandler.handleCustomScheme(url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

}
