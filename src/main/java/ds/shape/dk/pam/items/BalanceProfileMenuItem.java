/*
 * Builds a badge-titled balance menu item whose action is a BalanceProfileAction created from the
 * context. Its Builder sets transition animations on that action.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BalanceProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;

public class BalanceProfileMenuItem
		extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
		implements ActivityLaunchProfileMenuItem
{

	private BalanceProfileMenuItem()
	{
		super();
	}

	@Override
	public ActivityLaunchProfileAction getActivityLaunchAction()
	{
		// The cast throws ClassCastException if the stored action is not an
		// ActivityLaunchProfileAction.
		return (ActivityLaunchProfileAction) baseProfileAction;
	}

	public static class Builder
			extends TitleWithBadgeProfileMenuItem.InternalBuilder<BalanceProfileMenuItem, BalanceProfileMenuItem.Builder>
	{

		public Builder(final Context context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_balance),
					new BalanceProfileAction.Builder(context).build(), context);
		}

		public Builder setTransitionAnim(final int enterAnimRes, final int exitAnimRes)
		{
			// Puts the enter and exit animation resource ids on the item's launch action and
			// returns the builder for chaining.
			this.object.getActivityLaunchAction().setTransitionAnim(enterAnimRes, exitAnimRes);
			return this.thisObject;
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public BalanceProfileMenuItem createObject()
		{
			return new BalanceProfileMenuItem();
		}
	}
}
