/*
 * Opens the transaction history web page in WebViewActivity, limited to a chosen period. The
 * Builder stores the period on the action, and start turns it into a URL fragment on the
 * transactions endpoint before launching.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class TransactionsProfileAction extends ActivityLaunchProfileAction {

    /**
     * Defaults to one day, so history opens for that period when no period is set.
     */
    private PeriodRange transactionHistoryPeriod = PeriodRange._1DAY;

    public void setTransactionHistoryPeriod(PeriodRange transactionHistoryPeriod) {
        this.transactionHistoryPeriod = transactionHistoryPeriod;
    }

    @Override
    public void start() {
        WebEndPoint endPoint = WebEndPoint.transactions;
        String title = endPoint.getTitle(context.getResources());
        // The fragment is written onto the WebEndPoint.transactions value itself before getIntent,
        // so the Intent is built from an endpoint that carries this period's fragment.
        endPoint.setURLFragment(transactionHistoryPeriod.getURLFragmentForTransactionHistory());
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<TransactionsProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setTransactionHistoryPeriod(PeriodRange transactionHistoryPeriod) {
            // A null period is ignored and the previous value is kept, which is the one-day
            // default unless a period was set earlier.
            if (transactionHistoryPeriod != null) {
                object.setTransactionHistoryPeriod(transactionHistoryPeriod);
            }
            return this;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public TransactionsProfileAction createObject() {
            return new TransactionsProfileAction();
        }
    }
}
