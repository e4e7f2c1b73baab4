/*
 * WebView subclass with no behaviour of its own. Its four constructors pass straight to WebView's,
 * so it can be created in code or inflated from layout XML, with or without a default style.
 */
package ds.shape.dk.pam.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SessionWebView extends WebView {

    public SessionWebView(Context context) {
        super(context);
    }

    public SessionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SessionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * WebView's four-argument constructor exists from API 21, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SessionWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
