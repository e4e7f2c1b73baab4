/*
 * Builds the transactions profile menu item. It has a localized title, a badge accessory and a
 * TransactionsProfileAction built in the Builder constructor. The builder can set the history
 * period on that action and transition animations through its ActivityLaunchProfileAction view.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.PeriodRange;
import ds.shape.dk.pam.actions.TransactionsProfileAction;

public class TransactionsProfileMenuItem extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
        implements ActivityLaunchProfileMenuItem {

    @Override
    public ActivityLaunchProfileAction getActivityLaunchAction() {
        // The cast depends on the TransactionsProfileAction built in Builder being an
        // ActivityLaunchProfileAction. Any other action would throw ClassCastException.
        return (ActivityLaunchProfileAction) baseProfileAction;
    }

    private TransactionsProfileMenuItem() {
    }

    /**
     * A builder of the {@link TransactionsProfileMenuItem} class.
     */
    static public class Builder extends TitleWithBadgeProfileMenuItem.InternalBuilder<TransactionsProfileMenuItem, Builder> {

        /**
         * Constructor of the builder. Starts by building the {@link TransactionsProfileAction} of this menu item.
         */
        public Builder(Context context) {
            // The title comes from a string resource, and the same context is used to build the
            // action and the badge view.
            super(
                    context.getString(R.string.ds_shape_dk_pam_transactions),
                    new TransactionsProfileAction.Builder(context).build(),
                    context);
        }

        /**
         * Casts the item's action to TransactionsProfileAction and stores the history period on
         * it.
         */
        public Builder setTransactionHistoryPeriod(PeriodRange transactionHistoryPeriod) {
            ((TransactionsProfileAction) object.getAction()).setTransactionHistoryPeriod(transactionHistoryPeriod);
            return thisObject;
        }

        /**
         * Passes the enter and exit animation resource ids to the action's activity launch.
         */
        public Builder setTransitionAnim(int enterAnimId, int exitAnimId) {
            object.getActivityLaunchAction().setTransitionAnim(enterAnimId, exitAnimId);
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public TransactionsProfileMenuItem createObject() {
            // The constructor is private, so instances come only from here. The constructor and
            // setters then fill in and configure the instance.
            return new TransactionsProfileMenuItem();
        }
    }
}
