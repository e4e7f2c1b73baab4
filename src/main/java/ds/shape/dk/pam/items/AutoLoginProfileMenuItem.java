/*
 * Builds a switch menu item that mirrors the auto-login setting. The Builder creates the
 * AutoLoginManager and the LoginManager2 and sets the switch's starting state. It also wraps the
 * action's finish listener, so after each auto-login change the switch is resynced first and any
 * earlier listener runs afterwards.
 */
package ds.shape.dk.pam.items;

import android.app.Activity;
import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.AutoLoginChangeProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.ui.AutoLoginManager;

import app.pincode.LoginManager2;

/**
 * Menu item with a switch showing whether auto login is enabled.
 */
public class AutoLoginProfileMenuItem
		extends TitleWithSwitchProfileMenuItem<BaseProfileAction>
{

	private AutoLoginManager autoLoginManager;
	private LoginManager2 pincodeManager;

	private AutoLoginProfileMenuItem()
	{
		super();
	}

	/**
	 * Resyncs the switch from the manager. It needs autoLoginManager to have been set by the
	 * Builder; otherwise it throws NullPointerException.
	 */
	public void refresh()
	{
		this.getAccessoryView().setChecked(autoLoginManager.isAutoLoginEnabled());
	}

	/**
	 * Returns the fingerprint label when fingerprint auth is supported, otherwise the pincode
	 * label.
	 */
	private static String getQuickLoginLabel(final Context context, final boolean isFingerprintAuthSupported)
	{
		return context.getString(isFingerprintAuthSupported ? R.string.ds_shape_dk_pam_login_type_fingerprint : R.string.ds_shape_dk_pam_login_type_pincode);
	}

	public static class Builder
			extends TitleWithSwitchProfileMenuItem.InternalBuilder<AutoLoginProfileMenuItem, AutoLoginProfileMenuItem.Builder>
	{

		public Builder(final Activity context)
		{
			super(context.getString(R.string.ds_shape_dk_pam_activate_auto_login),
					new AutoLoginChangeProfileAction.Builder(context).build(), context);

			this.object.autoLoginManager = new AutoLoginManager(context);

			this.object.pincodeManager = new LoginManager2<>(null, true, null, context);

			// With no saved login the switch is shown off, whatever the stored auto-login flag
			// says.
			if (this.object.pincodeManager.hasSavedLogin())
			{
				this.object.getAccessoryView().setChecked(this.object.autoLoginManager.isAutoLoginEnabled());
			} else
			{
				this.object.getAccessoryView().setChecked(false);
			}

			final ProfileAction baseProfileAction = this.object.baseProfileAction;
			// The current listener is captured before the new one is set, so it still runs after
			// the switch update instead of being lost.
			final OnActionFinishedListener onActionFinishedListener = this.object.baseProfileAction.onActionFinishedListener;

			((AutoLoginChangeProfileAction) baseProfileAction).setOnActionFinishedListener(new OnActionFinishedListener()
			{
				@Override
				public void onFinish()
				{
					Builder.this.object.getAccessoryView().setChecked(Builder.this.object.autoLoginManager.isAutoLoginEnabled());

					// If there was no earlier listener, only the switch is resynced.
					if(onActionFinishedListener != null)
					{
						onActionFinishedListener.onFinish();
					}
				}
			});
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public AutoLoginProfileMenuItem createObject()
		{
			return new AutoLoginProfileMenuItem();
		}
	}
}
