/*
 * Replays LoginWebViewClient.onPageFinished later with the WebView and URL captured at
 * construction, for posting on a handler.
 */
package ds.shape.dk.pam.login;

import android.webkit.WebView;

class PageFinishedRunnable implements Runnable {
    final WebView view;
    final String url;
    final LoginWebViewClient owner;

    public PageFinishedRunnable(LoginWebViewClient owner, WebView view, String url) {
        this.owner = owner;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        owner.onPageFinished(view, url);
    }
}
