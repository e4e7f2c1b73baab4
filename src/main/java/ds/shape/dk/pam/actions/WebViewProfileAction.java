/*
 * Opens a given URL in WebViewActivity, with an optional title and JavaScript. The private
 * constructor means only code inside this class, such as the Builder's createObject, can create an
 * instance. The Builder's constructor takes the URL, and the title and script stay null unless
 * they are set.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.ui.WebViewActivity;

public class WebViewProfileAction extends ActivityLaunchProfileAction {

    private WebViewProfileAction() {
    }

    private String title;
    private String url;
    private String javaScript;

    @Override
    public void start() {
        // The title and script are passed as given, or as null if never set, and the URL is passed
        // as the Builder received it.
        context.startActivity(WebViewActivity.getIntent(context, url, title, javaScript, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<WebViewProfileAction, WebViewProfileAction.Builder> {

        public Builder(Context context, String url) {
            super(context);
            object.url = url;
        }

        public Builder setJavascript(String javascript) {
            object.javaScript = javascript;
            return thisObject;
        }

        public Builder setTitle(String title) {
            object.title = title;
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public WebViewProfileAction createObject() {
            return new WebViewProfileAction();
        }
    }
}
