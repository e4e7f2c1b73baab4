/*
 * Opens a tabbed web screen with deposit, withdraw and transaction history tabs, each built from a
 * web endpoint and titled from the app resources. The transaction tab's URL fragment comes from
 * the chosen history period, which defaults to one day. Listeners reach the activity through
 * static setters on its companion before the intent is built. The intent carries only flags saying
 * whether each listener is present.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.listeners.OnTabChangedListener;
import ds.shape.dk.pam.ui.tabbedactivity.TabbedWebViewActivity;
import ds.shape.dk.pam.ui.tabbedactivity.WebViewTabViewModel;

import java.util.ArrayList;

public class DepositAndWithdrawProfileAction extends ActivityLaunchProfileAction{

    public static final String TAB_ID_DEPOSIT  = "TAB_ID_DEPOSIT",
                               TAB_ID_WITHDRAW = "TAB_ID_WITHDRAW",
                               TAB_ID_TRANSACTIONS = "TAB_ID_TRANSACTIONS";

    /**
     * Default period for the transaction tab. The builder ignores null and keeps this value, but
     * the public setter stores whatever it is given.
     */
    private PeriodRange transactionHistoryPeriod = PeriodRange._1DAY;
    private OnTabChangedListener onTabChangedListener = null;

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    public void setTransactionHistoryPeriod (PeriodRange transactionHistoryPeriod){
        this.transactionHistoryPeriod = transactionHistoryPeriod;
    }

    @Override
    public void start() {
        final ArrayList<WebViewTabViewModel> tabs = new ArrayList<>();
        WebEndPoint endPoint = WebEndPoint.deposit;
        tabs.add(new WebViewTabViewModel(TAB_ID_DEPOSIT, endPoint.getTitle(context.getResources()), endPoint));

        endPoint = WebEndPoint.withdraw;
        tabs.add(new WebViewTabViewModel(TAB_ID_WITHDRAW, endPoint.getTitle(context.getResources()), endPoint));

        endPoint = WebEndPoint.transactions;
        // Writes the fragment onto the statically reached transactions endpoint before its tab
        // model is made; for example _7DAYS gives "#/1/7/alle-typer".
        endPoint.setURLFragment(transactionHistoryPeriod.getURLFragmentForTransactionHistory());
        tabs.add(new WebViewTabViewModel(TAB_ID_TRANSACTIONS, endPoint.getTitle(context.getResources()), endPoint));

        final TabbedWebViewActivity.Companion companion = TabbedWebViewActivity.Companion;
        // Both listeners are stored on the companion, not in the intent, so they must be set here
        // before startActivity; a null listener is stored as null and its flag is false.
        companion.setOnTabChangedListener(onTabChangedListener);
        companion.setOnActionFinishedListener(onActionFinishedListener);
        context.startActivity(companion.getIntent(context, context.getString(R.string.ds_shape_dk_pam_deposit_and_withdraw),
                                                   tabs, onTabChangedListener != null , onActionFinishedListener != null));
    }

    //builder
    public static class Builder extends ActivityLaunchProfileAction.Builder<DepositAndWithdrawProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnTabChangedListener(OnTabChangedListener listener) {
            object.onTabChangedListener = listener;
            return this;
        }

        public Builder setTransactionHistoryPeriod(PeriodRange transactionHistoryPeriod){
            // A null period is skipped, so the default one-day range stays in place.
            if(transactionHistoryPeriod != null) {
                object.setTransactionHistoryPeriod(transactionHistoryPeriod);
            }

            return this;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public DepositAndWithdrawProfileAction createObject() {
            return new DepositAndWithdrawProfileAction();
        }
    }
}
