/*
 * Builds a badge-titled push-settings menu item around a PushSettingsProfileAction made from the
 * context. The Builder's setters cast the item's action back to that type to attach a page
 * listener, the list of push options and a communicator. They set transition animations through
 * the launch-action view of the same object.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.PushSettingsProfileAction;
import ds.shape.dk.pam.actions.listeners.OnPageListener;
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator;
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting;

import java.util.ArrayList;

/**
 * Menu item for the push settings
 */
public class PushSettingsProfileMenuItem
		extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
		implements ActivityLaunchProfileMenuItem
{

	private PushSettingsProfileMenuItem()
	{
		super();
	}

	@Override
	public ActivityLaunchProfileAction getActivityLaunchAction()
	{
		// Throws ClassCastException if the stored action is not an ActivityLaunchProfileAction.
		return (ActivityLaunchProfileAction) baseProfileAction;
	}

	public static class Builder
			extends TitleWithBadgeProfileMenuItem.InternalBuilder<PushSettingsProfileMenuItem, PushSettingsProfileMenuItem.Builder>
	{

		public Builder(final Context context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_push_settings),
					new PushSettingsProfileAction.Builder(context).build(), context);
		}

		/**
		 * The cast holds only while the action is the PushSettingsProfileAction attached in the
		 * constructor.
		 */
		public Builder setPageListener(final OnPageListener pageListener)
		{
			((PushSettingsProfileAction) this.object.getAction()).setPageListener(pageListener);
			return this.thisObject;
		}

		/**
		 * Hands the list of settings to the action and returns the builder for chaining.
		 */
		public Builder setPushOptions(final ArrayList<GeneralSetting> pushOptions)
		{
			((PushSettingsProfileAction) this.object.getAction()).setPushOptions(pushOptions);
			return this.thisObject;
		}

		/**
		 * Sets the communicator that handles changes to the push options.
		 */
		public Builder setPushOptionsCommunicator(final PushOptionsCommunicator pushOptionsCommunicator)
		{
			((PushSettingsProfileAction) this.object.getAction()).setPushOptionsCommunicator(pushOptionsCommunicator);
			// Returns the builder so the communicator can be set in the same chain as the other
			// options.
			return this.thisObject;
		}

		public Builder setTransitionAnim(final int enterAnimRes, final int exitAnimRes)
		{
			// Has the same cast requirement on the stored action as getActivityLaunchAction.
			this.object.getActivityLaunchAction().setTransitionAnim(enterAnimRes, exitAnimRes);
			return this.thisObject;
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public PushSettingsProfileMenuItem createObject()
		{
			return new PushSettingsProfileMenuItem();
		}
	}
}
