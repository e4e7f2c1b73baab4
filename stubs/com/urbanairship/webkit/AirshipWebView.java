// Stand-in for Airship's AirshipWebView (Airship SDK, not served): a plain WebView.
package com.urbanairship.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AirshipWebView extends WebView {

    public AirshipWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
