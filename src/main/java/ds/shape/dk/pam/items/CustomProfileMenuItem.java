package ds.shape.dk.pam.items;

import android.view.ViewGroup;
import android.widget.Switch;

import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;

/**
 * A generic menu item which can show a custom view on the menu which doesn't show a title or a switch.
 *
 * @param <T> The corresponding profile action for this menu item
 */
public class CustomProfileMenuItem <T extends ProfileAction>
		implements ProfileMenuItem<T>
{
	/**
	 * Filled either by the public constructor or by InternalBuilder after createObject().
	 */
	protected ViewGroup customView;
	protected T baseProfileAction;

	/**
	 * Always null, this menu item does not show a switch
	 */
	@Override
	public Switch getAccessoryView()
	{
		return null;
	}

	@Override
	public T getAction()
	{
		return baseProfileAction;
	}

	public ViewGroup getCustomView()
	{
		return this.customView;
	}

	/**
	 * Always null, this menu item does not show a title
	 */
	@Override
	public String getTitle()
	{
		return null;
	}

	/**
	 * Used only by Builder.createObject; the fields stay null until InternalBuilder assigns them.
	 */
	private CustomProfileMenuItem()
	{
		super();
	}

	/**
	 * For direct use without a builder; both arguments are stored as given.
	 */
	public CustomProfileMenuItem(final ViewGroup customView, final T baseProfileAction)
	{
		this.customView = customView;
		this.baseProfileAction = baseProfileAction;
	}

	public static abstract class InternalBuilder
	<T extends CustomProfileMenuItem<BaseProfileAction>, B extends InternalBuilder<T, B>>
			extends ProfileMenuItem.Builder<T, B>
	{

		public InternalBuilder(final ViewGroup customView, final BaseProfileAction baseProfileAction)
		{
			super();

			// The base constructor has already created object via createObject(), so fields can be
			// assigned here.
			this.object.customView = customView;
			this.object.baseProfileAction = baseProfileAction;
		}
	}

	public static class Builder
			extends InternalBuilder<CustomProfileMenuItem<BaseProfileAction>, Builder>
	{

		public Builder(ViewGroup customView, BaseProfileAction baseProfileAction)
		{
			super(customView, baseProfileAction);
		}

		@Override
		public Builder thisObject()
		{
			return this;
		}

		@Override
		public CustomProfileMenuItem<BaseProfileAction> createObject()
		{
			return new CustomProfileMenuItem<BaseProfileAction>();
		}
	}
}
