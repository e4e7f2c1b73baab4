package ds.shape.dk.pam.ui;

import android.webkit.WebView;

import ds.shape.dk.pam.utils.WebViewClientWithIntercept;

class DummyUrlWebViewClient extends WebViewClientWithIntercept {

    public DummyUrlWebViewClient(WebViewActivity activity, CustomSchemeHandler handler) {
        super();
        this.activity = activity;
        this.customSchemeHandler = handler;
    }

    final WebViewActivity activity;
    final CustomSchemeHandler customSchemeHandler;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.showLoaderWebView(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("app://dummy")) {
            activity.finish();
            return true;
        }
        if (activity.shouldInvokeMitIDFlow(url)) {
            return true;
        }
        if (customSchemeHandler.handleCustomScheme(url)) {
            return true;
        }
        // Only URLs that none of the three checks claimed get the parent's handling.
        return super.shouldOverrideUrlLoading(webView, url);
    }

}
