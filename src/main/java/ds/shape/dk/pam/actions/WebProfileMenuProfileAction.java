/*
 * Opens the web profile menu page in WebViewActivity. start reads the webProfileMenu endpoint's
 * title from the context's resources and launches the activity with no extra JavaScript, passing
 * on the finished listener from the parent class. The Builder takes only a context, since this
 * page needs no other settings.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class WebProfileMenuProfileAction extends ActivityLaunchProfileAction {
    @Override
    public void start() {

        WebEndPoint endPoint = WebEndPoint.webProfileMenu;
        String title = endPoint.getTitle(context.getResources());
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<WebProfileMenuProfileAction, WebProfileMenuProfileAction.Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public WebProfileMenuProfileAction.Builder thisObject() {
            return this;
        }

        @Override
        public WebProfileMenuProfileAction createObject() {
            return new WebProfileMenuProfileAction();
        }
    }
}
