/*
 * Opens the withdraw web page in WebViewActivity, using the title from the withdraw endpoint's
 * resources and no extra JavaScript. The Builder needs only a context, and the finished listener
 * from the parent class is passed through to the activity.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class WithdrawProfileAction extends ActivityLaunchProfileAction {
    @Override
    public void start() {

        WebEndPoint endPoint = WebEndPoint.withdraw;
        String title = endPoint.getTitle(context.getResources());
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<WithdrawProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public WithdrawProfileAction createObject() {
            return new WithdrawProfileAction();
        }
    }
}
