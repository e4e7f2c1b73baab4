/*
 * Opens a single web view screen for the deposit endpoint, titled from the app resources, and
 * hands it the finish listener.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class DepositProfileAction extends ActivityLaunchProfileAction{

    @Override
    public void start() {
        // The title is looked up from the endpoint with the context's resources, so it follows the
        // current locale's strings.
        final WebEndPoint endPoint = WebEndPoint.deposit;
        final String title = endPoint.getTitle(context.getResources());
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title,null, onActionFinishedListener));
    }

    //builder
    public static class Builder extends ActivityLaunchProfileAction.Builder<DepositProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public DepositProfileAction createObject() {
            return new DepositProfileAction();
        }
    }
}
