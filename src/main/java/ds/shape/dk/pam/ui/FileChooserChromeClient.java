/*
 * Answers a page's file input by launching a system chooser for any openable file type. The page's
 * callback is stored on the activity in currentFilePathCallback, where the chosen file can later
 * be handed back.
 */
package ds.shape.dk.pam.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ds.shape.dk.pam.R;

class FileChooserChromeClient extends WebChromeClient {

    public FileChooserChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent1 = new Intent("android.intent.action.GET_CONTENT");
        intent1.addCategory("android.intent.category.OPENABLE");
        intent1.setType("*/*");
        CharSequence title = this.activity.getString(R.string.ds_shape_dk_pam_choose_file);
        Intent intent = Intent.createChooser(intent1, title);
        ((Activity) webView.getContext()).startActivityForResult(intent, 0x7b);
        // The chooser is started from the web view's context, cast to Activity, with request code
        // 0x7b (123). Returning true means WebView waits for this stored callback to be invoked.
        this.activity.currentFilePathCallback = filePathCallback;
        return true;
    }

}
