/*
 * Once provider settings arrive, looks up the URL for the endpoint given at construction and loads
 * it into the activity's session web view. Nothing loads if the endpoint or its looked-up URL is
 * null.
 */
package ds.shape.dk.pam.ui;

import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.WebEndPoint;

class EndPointProviderListener implements ProviderResolver.ProviderListener {

    public EndPointProviderListener(WebViewActivity activity, WebEndPoint endPoint) {
        this.activity = activity;
        this.endPoint = endPoint;
    }

    final WebViewActivity activity;
    final WebEndPoint endPoint;
    
    @Override
    public void onProvider(ProviderResolver.ProviderSettings providerSettings) {
        String url =  providerSettings.webEndPointUrls.findUrlFromEndPoint(this.endPoint);
        if (this.endPoint != null && url != null) {
            activity.sessionWebView.loadUrl(url);
        }
    }
    
}
