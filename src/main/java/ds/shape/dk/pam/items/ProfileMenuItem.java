package ds.shape.dk.pam.items;

import android.view.View;

import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnActionStartedListener;

/**
 * An interface that a profile menu item must implement to be used on the profile menu
 */
public interface ProfileMenuItem<T extends ProfileAction>
{

	/**
	 * Return the accessory view of the menu item, or null if it has none.
	 */
	View getAccessoryView();

	/**
	 * The profile action of this menu item
	 */
	T getAction();

	/**
	 * Return the title of the menu item, or null if it has none.
	 */
	String getTitle();

	/**
	 * A generic builder for a profile menu item
	 *
	 * @param <T> Which profile menu item this builder is building
	 * @param <B> The concrete builder type, returned for method chaining
	 */
	public static abstract class Builder<T extends ProfileMenuItem<BaseProfileAction>, B extends Builder<T, B>>
	{

		protected T object;
		protected B thisObject;

		public Builder()
		{
			// Both abstract methods run from this base constructor, before subclass constructor
			// bodies, so overrides must not depend on subclass state.
			this.object = createObject();
			this.thisObject = thisObject();
		}

		public T build()
		{
			// Returns the same instance on every call, so setters called afterwards still change
			// the built item.
			return this.object;
		}

		/**
		 * Chains the listener after an already set one.
		 *
		 * @return Returns "thisObject" to allow method chaining for builders
		 */
		public B setOnActionFinished(final OnActionFinishedListener onActionFinishedListener)
		{
			// With a listener already set, both run: the previous one first, then the new one.
			if(this.object.getAction().onActionFinishedListener != null)
			{
				final OnActionFinishedListener oldOnActionFinishedListener = this.object.getAction().onActionFinishedListener;

				this.object.getAction().onActionFinishedListener = new OnActionFinishedListener()
				{
					@Override
					public void onFinish()
					{
						oldOnActionFinishedListener.onFinish();

						// A null new listener leaves only the previous one running.
						if(onActionFinishedListener != null)
						{
							onActionFinishedListener.onFinish();
						}
					}
				};
			} else
			{
				// With no previous listener the new one, even null, is stored directly.
				this.object.getAction().onActionFinishedListener = onActionFinishedListener;
			}

			return this.thisObject;
		}

		/**
		 * @return Returns "thisObject" to allow method chaining for builders
		 */
		public B setOnActionStarted(final OnActionStartedListener onActionStartedListener)
		{
			// Replaces any previous started listener; unlike finished listeners these are not
			// chained.
			this.object.getAction().onActionStartedListener = onActionStartedListener;
			return this.thisObject;
		}

		/**
		 * @return Should simply return "this" to allow method chaining - the subclass must have a reference to itself
		 */
		public abstract B thisObject();

		/**
		 * @return Should simply return a new instance of the Profile menu item corresponding to the builder
		 */
		public abstract T createObject();
	}
}
