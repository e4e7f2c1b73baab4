/*
 * Builds a badge-titled deposit-and-withdraw menu item around a DepositAndWithdrawProfileAction.
 * The Builder's setters cast the item's action back to that type to attach a tab listener and a
 * transaction-history period.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.DepositAndWithdrawProfileAction;
import ds.shape.dk.pam.actions.PeriodRange;
import ds.shape.dk.pam.actions.listeners.OnTabChangedListener;

public class DepositAndWithdrawProfileMenuItem
		extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
		implements ActivityLaunchProfileMenuItem
{

	private DepositAndWithdrawProfileMenuItem()
	{
		super();
	}

	@Override
	public ActivityLaunchProfileAction getActivityLaunchAction()
	{
		// Depends on the stored action being an ActivityLaunchProfileAction; otherwise the cast
		// throws ClassCastException.
		return (ActivityLaunchProfileAction) baseProfileAction;
	}

	public static class Builder
			extends TitleWithBadgeProfileMenuItem.InternalBuilder<DepositAndWithdrawProfileMenuItem, DepositAndWithdrawProfileMenuItem.Builder>
	{

		public Builder(final Context context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_deposit_and_withdraw),
					new DepositAndWithdrawProfileAction.Builder(context).build(), context);
		}

		/**
		 * The cast holds because the constructor attached a DepositAndWithdrawProfileAction. The
		 * listener is stored on that action, not on the item.
		 */
		public Builder setOnTabChangedListener(final OnTabChangedListener tabChangedListener)
		{
			((DepositAndWithdrawProfileAction) this.object.getAction()).setOnTabChangedListener(tabChangedListener);
			return this.thisObject;
		}

		/**
		 * Passes the period straight to the action and returns the builder for chaining.
		 */
		public Builder setTransactionHistoryPeriod(final PeriodRange period)
		{
			((DepositAndWithdrawProfileAction) this.object.getAction()).setTransactionHistoryPeriod(period);
			return this.thisObject;
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public DepositAndWithdrawProfileMenuItem createObject()
		{
			return new DepositAndWithdrawProfileMenuItem();
		}
	}
}
