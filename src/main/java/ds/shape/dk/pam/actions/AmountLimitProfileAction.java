/*
 * Opens the amount-limits web page in WebViewActivity with the title read from the endpoint's
 * string resource, and hands the finished listener to the intent builder.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class AmountLimitProfileAction extends ActivityLaunchProfileAction {
    @Override
    public void start() {
        WebEndPoint endPoint = WebEndPoint.amountlimits;

        // The title is looked up through the context's resources, so it follows the current
        // locale.
        String title = endPoint.getTitle(context.getResources());

        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<AmountLimitProfileAction, AmountLimitProfileAction.Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AmountLimitProfileAction.Builder thisObject() {
            return this;
        }

        @Override
        public AmountLimitProfileAction createObject() {
            return new AmountLimitProfileAction();
        }
    }
}
