/*
 * Builds a badge-titled menu item for amount limits whose action is an AmountLimitProfileAction
 * made from the context. The Builder's transition setter configures that action through the item.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.AmountLimitProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;

/**
 * Menu item for the user's amount limits
 */
public class AmountLimitsProfileMenuItem
		extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
		implements ActivityLaunchProfileMenuItem
{

	private AmountLimitsProfileMenuItem()
	{
		super();
	}

	@Override
	public ActivityLaunchProfileAction getActivityLaunchAction()
	{
		// Throws ClassCastException if the stored action is not an ActivityLaunchProfileAction,
		// and the Builder relies on it being one.
		return (ActivityLaunchProfileAction) baseProfileAction;
	}

	public static class Builder
			extends TitleWithBadgeProfileMenuItem.InternalBuilder<AmountLimitsProfileMenuItem, AmountLimitsProfileMenuItem.Builder>
	{

		public Builder(final Context context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_amountlimits),
					new AmountLimitProfileAction.Builder(context).build(), context);
		}

		/**
		 * Takes the enter and exit animation resource ids and stores them on the item's launch
		 * action, then returns the builder for chaining.
		 */
		public Builder setTransitionAnim(final int enterAnimRes, final int exitAnimRes)
		{
			this.object.getActivityLaunchAction().setTransitionAnim(enterAnimRes, exitAnimRes);
			return this.thisObject;
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public AmountLimitsProfileMenuItem createObject()
		{
			return new AmountLimitsProfileMenuItem();
		}
	}
}
