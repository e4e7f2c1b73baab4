package webbridge;

import android.webkit.WebView;

import com.google.android.gms.internal.ads.x4_2;

import java.lang.ref.WeakReference;

import app.logging.ResultCallback;

/**
 * Callback that runs some JavaScript into a web view.
 */
public final class WebViewCallback implements ResultCallback {
    /**
     * Its field a must hold a WeakReference to a WebView, or onResult throws ClassCastException.
     */
    public final x4_2 webViewRef;

    /**
     * Create new WebViewCallback.
     *
     * @param webViewRef The holder of the web view reference.
     */
    public WebViewCallback(x4_2 webViewRef) {
        this.webViewRef = webViewRef;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a String or null. A null script, or a web view that has already been
        // collected, is skipped.
        String js = (String) result;
        if (js != null) {
            WebView view = (WebView) ((WeakReference<?>) webViewRef.a).get();
            if (view != null) {
                view.evaluateJavascript(js, null);
            }
        }
    }
}
