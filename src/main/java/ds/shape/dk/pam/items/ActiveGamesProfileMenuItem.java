/*
 * Builds a badge-titled menu item whose action is an ActiveGamesProfileAction created from the
 * context. The Builder creates the item, and its setters then push the period and the transition
 * animations into that same action object through the item.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActiveGamesProfileAction;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.PeriodRange;

public class ActiveGamesProfileMenuItem
		extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
		implements ActivityLaunchProfileMenuItem
{

	private ActiveGamesProfileMenuItem()
	{
		super();
	}

	@Override
	public ActivityLaunchProfileAction getActivityLaunchAction()
	{
		// The cast holds only when the action supplied by the Builder is an
		// ActivityLaunchProfileAction; any other action makes it throw ClassCastException.
		return (ActivityLaunchProfileAction) baseProfileAction;
	}

	public static class Builder
			extends TitleWithBadgeProfileMenuItem.InternalBuilder<ActiveGamesProfileMenuItem, ActiveGamesProfileMenuItem.Builder>
	{

		public Builder(final Context context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_wagers_active),
					new ActiveGamesProfileAction.Builder(context).build(), context);
		}

		/**
		 * Casting getAction() is sound only while the action is still the ActiveGamesProfileAction
		 * passed in the constructor.
		 */
		public Builder setActiveGamesPeriod(final PeriodRange period)
		{
			((ActiveGamesProfileAction) this.object.getAction()).setActiveGamesPeriod(period);

			return this.thisObject;
		}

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
		public ActiveGamesProfileMenuItem createObject()
		{
			return new ActiveGamesProfileMenuItem();
		}
	}
}
