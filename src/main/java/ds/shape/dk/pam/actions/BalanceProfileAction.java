/*
 * Opens the balance web page in WebViewActivity with the endpoint's localized title and hands the
 * finished listener to the intent builder. Its Builder supplies the context and creates the
 * action.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

/**
 * @see BaseProfileAction
 */
public class BalanceProfileAction extends ActivityLaunchProfileAction {

    @Override
    public void start() {
        WebEndPoint endPoint = WebEndPoint.balance;

        String title = endPoint.getTitle(context.getResources());

        // The context must be set before start runs, which the Builder's constructor does.
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<BalanceProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public BalanceProfileAction createObject() {
            return new BalanceProfileAction();
        }
    }

}
