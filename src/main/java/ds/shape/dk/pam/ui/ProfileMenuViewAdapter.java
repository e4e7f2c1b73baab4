/*
 * Builds a profile menu inside an existing content view: the constructor turns each menu item into
 * a row in the items container, themes the header from style attributes, then fills the header
 * from the user data. Standard rows take alternating background colors and a text style read once
 * from the theme, while custom items keep their own views unstyled. Each row's click runs the
 * item's action and then the shared listener from setOnItemClickListener, which is read at click
 * time, so it can be set after construction. updateHeader is public and can be called again to
 * refresh the header and rebind the logout button.
 */
package ds.shape.dk.pam.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.UserData;
import ds.shape.dk.pam.actions.LogoutProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;
import ds.shape.dk.pam.items.CustomProfileMenuItem;
import ds.shape.dk.pam.items.ProfileMenuItem;
import ds.shape.dk.pam.utils.AccountBalanceFormatter;
import ds.shape.dk.pam.utils.StyleUtils;

import java.util.Iterator;
import java.util.List;

public class ProfileMenuViewAdapter
{

	/**
	 * Copies the item theme values into plain fields so the TypedArray can be recycled right after
	 * reading and the same values reused for every standard row.
	 */
	public class ItemStyle
	{
		int textColor;
		int textStyle;
		int backgroundColorEven;
		int backgroundColorOdd;

		/**
		 * Missing attributes fall back to white for all three colors and -1 for the text style, so
		 * a theme without the background attributes gives every row the same white background.
		 */
		private ItemStyle(TypedArray styledAttributes)
		{
			textColor = styledAttributes.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuItemView_android_textColor, Color.WHITE);
			textStyle = styledAttributes.getInt(R.styleable.ds_shape_dk_pam_ProfileMenuItemView_android_textStyle, -1);
			backgroundColorEven = styledAttributes.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuItemView_backgroundColorEven, Color
					.WHITE);
			backgroundColorOdd = styledAttributes.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuItemView_backgroundColorOdd, Color
					.WHITE);
		}
	}

	private final AccountBalanceFormatter accountBalanceFormatter = new AccountBalanceFormatter();

	private final View contentView;
	private final boolean shouldShowLastLoginTime;
	private LayoutInflater layoutInflater;
	/**
	 * Null until set, and checked on each click rather than captured, so a listener set after rows
	 * are built still fires.
	 */
	private View.OnClickListener onItemClickListener;

	public ProfileMenuViewAdapter(final View contentView, final UserData userData, final boolean showLastLoginTime, final List<ProfileMenuItem>
			profileMenuItems, final LogoutProfileAction logoutProfileAction)
	{
		// The inflater and contentView must be assigned before createItemViews and
		// updateHeaderStyle run, because both read these fields.
		layoutInflater = LayoutInflater.from(contentView.getContext());
		this.contentView = contentView;
		this.shouldShowLastLoginTime = showLastLoginTime;
		final ViewGroup itemsViewContainer = (ViewGroup) contentView.findViewById(R.id.profile_items_container);
		createItemViews(itemsViewContainer, profileMenuItems);
		updateHeaderStyle(contentView.getContext());
		updateHeader(logoutProfileAction, userData);
	}

	/**
	 * Used only for inflated rows; custom item views keep whatever styling they came with.
	 */
	private void applyItemStyle(final ViewGroup viewContainer, final ItemStyle style, boolean isOddPosition)
	{
		viewContainer.setBackgroundColor(isOddPosition ? style.backgroundColorOdd : style.backgroundColorEven);
		final TextView text = (TextView) viewContainer.findViewById(R.id.title_text);
		text.setTextColor(style.textColor);
		StyleUtils.setTextStyle((TextView) viewContainer.findViewById(R.id.title_text), style.textStyle);
	}

	private void createItemViews(final ViewGroup viewContainer, final List<ProfileMenuItem> profileMenuItems)
	{
		ItemStyle itemStyle = getItemStyle(viewContainer.getContext());
		final Iterator<ProfileMenuItem> iterator = profileMenuItems.iterator();
		// Counting starts at 1, so the first row is odd. The counter also advances for custom
		// items: with items [standard, custom, standard], rows 1 and 3 both get the odd color and
		// the custom row takes none.
		int rowNumber = 1;
		while (iterator.hasNext())
		{
			ViewGroup itemView;
			final ProfileMenuItem profileMenuItem = iterator.next();
			if (profileMenuItem instanceof CustomProfileMenuItem)
			{
				itemView = ((CustomProfileMenuItem) profileMenuItem).getCustomView();
				// A view can have only one parent, and Android's addView throws if the child is
				// still attached, so a custom view reused from an earlier menu is detached first.
				if (itemView.getParent() != null)
				{
					((ViewGroup) itemView.getParent()).removeView(itemView);
				}
			} else
			{
				// Inflated without a parent; the row is attached to the container at the end of
				// the loop, after its listener and accessory are set.
				itemView = (ViewGroup) layoutInflater.inflate(R.layout.ds_shape_dk_pam_profile_item, null);
				applyItemStyle(itemView, itemStyle, rowNumber % 2 != 0);
				final String itemViewTitle = profileMenuItem.getTitle();
				((TextView) itemView.findViewById(R.id.title_text)).setText(itemViewTitle);
			}
			rowNumber += 1;
			// Custom and standard rows both get the click wrapper and any accessory view.
			setItemViewOnClickListener(profileMenuItem, itemView);
			setItemViewAccessoryView(profileMenuItem, itemView);
			viewContainer.addView(itemView);
		}
	}

	/**
	 * Reads the profileMenuItemViewStyle theme attribute with no explicit fallback style, then
	 * recycles the array once ItemStyle has copied the values.
	 */
	private ItemStyle getItemStyle(final Context context)
	{
		final Resources.Theme theme = context.getTheme();
		final TypedArray styledAttributes = theme.obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_ProfileMenuItemView, R.attr.profileMenuItemViewStyle, 0);
		final ItemStyle style = new ItemStyle(styledAttributes);
		styledAttributes.recycle();
		return style;
	}

	/**
	 * The accessory is appended after the row's existing children. It is detached from any
	 * previous parent first, for the same reason as custom views.
	 */
	private void setItemViewAccessoryView(ProfileMenuItem profileMenuItem, ViewGroup itemViewContainer)
	{
		final View accessoryView = profileMenuItem.getAccessoryView();
		// Items without an accessory leave the row unchanged.
		if (accessoryView == null) return;
		final ViewGroup parent = (ViewGroup) accessoryView.getParent();
		if (parent != null)
		{
			parent.removeView(accessoryView);
		}
		itemViewContainer.addView(accessoryView);
	}

	private void setItemViewOnClickListener(ProfileMenuItem profileMenuItem, View itemViewContainer)
	{
		final ProfileAction action = profileMenuItem.getAction();
		itemViewContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// The item's own action runs before the shared listener, and either may be absent.
				if (action != null) action.execute();
				if (onItemClickListener != null) onItemClickListener.onClick(v);
			}
		});
	}

	/**
	 * Applies header colors, text styles, balance visibility and the logout tint from the
	 * profileMenuHeaderViewStyle theme attribute. Each StyleUtils call takes its value from the
	 * same TypedArray, so recycling must stay the last step.
	 */
	private void updateHeaderStyle(final Context context)
	{
		final Resources.Theme theme = context.getTheme();
		final TypedArray styledAttributes = theme.obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView, R.attr.profileMenuHeaderViewStyle, 0);
		StyleUtils.setViewBackgroundColor(contentView.findViewById(R.id.header_background), styledAttributes, R.styleable
				.ds_shape_dk_pam_ProfileMenuHeaderView_backgroundColor);

		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorUsername, R.id.username);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorBalance, R.id.balance);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorLastLogin, R.id.last_login);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorLastLoginValue, R.id
				.dateAndTime);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_buttonColorLogout, R.id.text_sign_out);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorUserExtraFieldKey, R.id
				.extra_field_1_key);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorUserExtraFieldValue, R.id
				.extra_field_1_value);
		// Both extra-field rows share one key color attribute and one value color attribute, so
		// they are themed together.
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorUserExtraFieldKey, R.id
				.extra_field_2_key);
		StyleUtils.setTextColor(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textColorUserExtraFieldValue, R.id
				.extra_field_2_value);

		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleUsername, R.id.username);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleBalance, R.id.balance);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleLastLogin, R.id.last_login);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleLastLoginValue, R.id
				.dateAndTime);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleLogout, R.id.text_sign_out);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleUserExtraFieldKey, R.id
				.extra_field_1_key);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleUserExtraFieldValue, R.id
				.extra_field_1_value);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleBalanceKey, R.id
				.extra_field_2_key);
		StyleUtils.setTextStyle(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_textStyleBalanceValue, R.id
				.extra_field_2_value);

		// Balance visibility comes from the theme here; updateHeader sets the balance text but
		// never changes its visibility.
		StyleUtils.setVisibility(contentView, styledAttributes, R.styleable.ds_shape_dk_pam_ProfileMenuHeaderView_showBalance, R.id.balance);

		// The logout color is multiplied into the sign-out text's background drawable, tinting the
		// button shape rather than replacing it.
		StyleUtils.setDrawableColorFilter(contentView.findViewById(R.id.text_sign_out).getBackground(), styledAttributes, R.styleable
				.ds_shape_dk_pam_ProfileMenuHeaderView_buttonColorLogout, PorterDuff.Mode.MULTIPLY);

		styledAttributes.recycle();
	}

	public void setOnItemClickListener(View.OnClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Rewrites every header field from userData and rebinds the sign-out button, so repeated calls
	 * show the latest data.
	 */
	public void updateHeader(final LogoutProfileAction logout, final UserData userData)
	{
		((TextView) contentView.findViewById(R.id.username)).setText(userData.getUserName());
		String accountBalance;
		// The balance text depends on the balance type. A STRING balance is shown as given, a
		// BIG_DECIMAL goes through the shared formatter, and any other type shows an empty
		// balance.
		switch (userData.getBalanceType())
		{
			case STRING:
				accountBalance = userData.getAccountBalance();
				break;
			case BIG_DECIMAL:
				accountBalance = accountBalanceFormatter.format(userData.getAccountBalanceBigDecimal());
				break;
			default:
				accountBalance = "";
		}
		((TextView) contentView.findViewById(R.id.balance)).setText(accountBalance);

//		Extra info fields
		final TextView extraField1key = (TextView) contentView.findViewById(R.id.extra_field_1_key);
		final TextView extraField1value = (TextView) contentView.findViewById(R.id.extra_field_1_value);
		final TextView extraField2key = (TextView) contentView.findViewById(R.id.extra_field_2_key);
		final TextView extraField2value = (TextView) contentView.findViewById(R.id.extra_field_2_value);

		// Only the first two extra fields are shown and any further entries are ignored. With one
		// entry, field 1 is shown and field 2 hidden; with none, both are hidden.
		if (userData.extraUserFields.length > 0)
		{
			extraField1key.setVisibility(View.VISIBLE);
			extraField1key.setText(userData.extraUserFields[0].key);
			extraField1value.setVisibility(View.VISIBLE);
			extraField1value.setText(userData.extraUserFields[0].value);
		} else
		{
			extraField1key.setVisibility(View.GONE);
			extraField1value.setVisibility(View.GONE);
		}

		if (userData.extraUserFields.length > 1)
		{
			extraField2key.setVisibility(View.VISIBLE);
			extraField2key.setText(userData.extraUserFields[1].key);
			extraField2value.setVisibility(View.VISIBLE);
			extraField2value.setText(userData.extraUserFields[1].value);
		} else
		{
			extraField2key.setVisibility(View.GONE);
			extraField2value.setVisibility(View.GONE);
		}

		final TextView dateAndTime = (TextView) contentView.findViewById(R.id.dateAndTime);
		// The flag is fixed at construction. When it is false, both the label and the value are
		// hidden. When it is true, only the text is set and visibility is not restored.
		if (shouldShowLastLoginTime)
		{
			dateAndTime.setText(userData.getLastLoginTime());
		} else
		{
			dateAndTime.setVisibility(View.GONE);
			contentView.findViewById(R.id.last_login).setVisibility(View.GONE);
		}
		// Each call replaces the button's listener, so the logout action passed most recently is
		// the one that runs.
		contentView.findViewById(R.id.btn_sign_out).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				logout.execute();
			}
		});
	}
}
