/*
 * Builds a badge-titled menu item for ended wagers around an EndedGamesProfileAction. Its Builder
 * writes the period and the transition animations into that action through the item.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.EndedGamesProfileAction;
import ds.shape.dk.pam.actions.PeriodRange;

public class EndedGamesProfileMenuItem
		extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
		implements ActivityLaunchProfileMenuItem
{

	private EndedGamesProfileMenuItem()
	{
		super();
	}

	@Override
	public ActivityLaunchProfileAction getActivityLaunchAction()
	{
		// Throws ClassCastException when the stored action is not an ActivityLaunchProfileAction.
		return (ActivityLaunchProfileAction) baseProfileAction;
	}

	public static class Builder
			extends TitleWithBadgeProfileMenuItem.InternalBuilder<EndedGamesProfileMenuItem, EndedGamesProfileMenuItem.Builder>
	{

		public Builder(final Context context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_wagers_ended),
					new EndedGamesProfileAction.Builder(context).build(), context);
		}

		/**
		 * The cast matches the EndedGamesProfileAction attached in the constructor. The period is
		 * stored on that action and the builder is returned.
		 */
		public Builder setEndedGamesPeriod(final PeriodRange period)
		{
			((EndedGamesProfileAction) this.object.getAction()).setEndedGamesPeriod(period);

			return this.thisObject;
		}

		public Builder setTransitionAnim(final int enterAnimRes, final int exitAnimRes)
		{
			// Works through getActivityLaunchAction, so it has the same cast requirement as that
			// method.
			this.object.getActivityLaunchAction().setTransitionAnim(enterAnimRes, exitAnimRes);
			return this.thisObject;
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public EndedGamesProfileMenuItem createObject()
		{
			return new EndedGamesProfileMenuItem();
		}
	}
}
