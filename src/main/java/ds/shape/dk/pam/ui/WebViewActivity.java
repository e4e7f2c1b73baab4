package ds.shape.dk.pam.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.mitid.MitIdData;
import ds.shape.dk.pam.mitid.PAMTicket;
import ds.shape.dk.pam.mitid.PAMTicketKtKt;

import kotlin.Unit;

/**
 * Shows one account web page under a title: a WebEndPoint, loaded once the provider settings are
 * known, or a plain URL. The dummy and receipt URLs close it, MobilePay links go to the MobilePay
 * app, MitID links start the MitID flow, and the page's file inputs open the system chooser.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String EXTRA_END_POINT = "ds.shape.dk.pam.ui.WebViewActivity.EXTRA_END_POINT";
    private static final String EXTRA_URL = "ds.shape.dk.pam.ui.WebViewActivity.EXTRA_URL";
    private static final String EXTRA_TITLE = "ds.shape.dk.pam.ui.WebViewActivity.EXTRA_TITLE";
    private static final String EXTRA_JAVA_SCRIPT = "ds.shape.dk.pam.ui.WebViewActivity.EXTRA_JAVA_SCRIPT";

    /**
     * The request code FileChooserChromeClient starts the chooser with.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 123;

    /**
     * Listeners can't travel in an Intent, so the one given to the last getIntent is held here.
     */
    private static OnActionFinishedListener onActionFinishedListener;

    SessionWebView sessionWebView;
    ValueCallback<Uri[]> currentFilePathCallback;
    private View loaderView;

    public static Intent getIntent(Context context, WebEndPoint endPoint, String title, String javaScript, OnActionFinishedListener listener) {
        onActionFinishedListener = listener;
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_END_POINT, endPoint)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_JAVA_SCRIPT, javaScript);
    }

    public static Intent getIntent(Context context, String url, String title, String javaScript, OnActionFinishedListener listener) {
        onActionFinishedListener = listener;
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_JAVA_SCRIPT, javaScript);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_shape_dk_pam_activity_web_view);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        sessionWebView = findViewById(R.id.session_webview);
        loaderView = findViewById(R.id.progress_bar_container);
        sessionWebView.getSettings().setJavaScriptEnabled(true);
        sessionWebView.getSettings().setDomStorageEnabled(true);

        // Without a script to inject after each page, the plain client is used.
        CustomSchemeHandler schemeHandler = new MobilePaySchemeHandler(this);
        String javaScript = getIntent().getStringExtra(EXTRA_JAVA_SCRIPT);
        if (javaScript != null) {
            sessionWebView.setWebViewClient(new PageLoadWebViewClient(this, schemeHandler, javaScript));
        } else {
            sessionWebView.setWebViewClient(new DummyUrlWebViewClient(this, schemeHandler));
        }
        sessionWebView.setWebChromeClient(new FileChooserChromeClient(this));

        showLoaderWebView(true);
        WebEndPoint endPoint = (WebEndPoint) getIntent().getSerializableExtra(EXTRA_END_POINT);
        if (endPoint != null) {
            PAM.getProviderSettings(new EndPointProviderListener(this, endPoint));
        } else {
            String url = getIntent().getStringExtra(EXTRA_URL);
            if (url != null) {
                sessionWebView.loadUrl(url);
            }
        }
    }

    void showLoaderWebView(boolean show) {
        loaderView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * True when the URL is a MitID link; the flow then runs through the login screen, whose
     * result comes back to onActivityResult.
     */
    boolean shouldInvokeMitIDFlow(String url) {
        return PAMTicket.Companion.shouldInvokeMitIDFlow(this, url, (status, type) -> Unit.INSTANCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A cancelled chooser answers null, which the page needs to be able to choose again.
            if (currentFilePathCallback != null) {
                currentFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                currentFilePathCallback = null;
            }
        } else if (requestCode == PAMTicketKtKt.MITID_HANDLING_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MitIdData mitIdData = data.getParcelableExtra("MITID_DATA");
            if (mitIdData != null) {
                sessionWebView.loadUrl(mitIdData.getUrl());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && onActionFinishedListener != null) {
            onActionFinishedListener.onFinish();
            onActionFinishedListener = null;
        }
    }
}
