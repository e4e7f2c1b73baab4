/*
 * Opens a single web view screen for the restrict or close account endpoint, titled from the app
 * resources, and passes the finish listener.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class RestrictOrCloseAccountProfileAction  extends ActivityLaunchProfileAction{

    @Override
    public void start() {
        final WebEndPoint endPoint = WebEndPoint.restrictorcloseaccount;
        final String title = endPoint.getTitle(context.getResources());
        // No extra URL fragment is set, so the endpoint's default page is shown.
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    //builder
    public static class Builder extends ActivityLaunchProfileAction.Builder<RestrictOrCloseAccountProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public RestrictOrCloseAccountProfileAction createObject() {
            return new RestrictOrCloseAccountProfileAction();
        }
    }
}
