package ds.shape.dk.pam.utils;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ds.shape.dk.pam.OnTrackInterceptedRequest;
import ds.shape.dk.pam.PAM;

import kotlin.jvm.functions.Function0;

/**
 * A WebViewClient that hands every intercepted request to the host's
 * {@link OnTrackInterceptedRequest}, when PAM has one, and otherwise loads it as usual.
 */
public class WebViewClientWithIntercept extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        PAM pam = PAM.getInstance();
        OnTrackInterceptedRequest onTrackInterceptedRequest = pam != null ? pam.getOnTrackInterceptedRequest() : null;
        if (onTrackInterceptedRequest == null) {
            return super.shouldInterceptRequest(view, request);
        }
        // The tracker gets the default loading as its callback, so it decides when the request
        // is made.
        return onTrackInterceptedRequest.onInterceptedRequest(request, new Function0<WebResourceResponse>() {
            @Override
            public WebResourceResponse invoke() {
                return WebViewClientWithIntercept.super.shouldInterceptRequest(view, request);
            }
        });
    }
}
