/*
 * Shows an account drop-down anchored to a host view. When AccountKit holds a user, it shows a
 * profile menu filled by ProfileMenuViewAdapter; otherwise it can show a styled login prompt whose
 * button runs the web login action. Both popups are built by createAndShowDropDown and
 * showDropDown. These share the rotation, orientationEventListener and globalLayoutListener
 * fields, which hold the most recent popup's state and re-anchor it after the configuration
 * orientation changes. Menu items pass through filterUnsupportedMenuItems, which drops
 * push-settings items unless a shared-preferences flag is set.
 */
package ds.shape.dk.pam.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.UserData;
import ds.shape.dk.pam.actions.LogoutProfileAction;
import ds.shape.dk.pam.actions.WebLoginProfileAction;
import ds.shape.dk.pam.items.ProfileMenuItem;
import ds.shape.dk.pam.items.PushSettingsProfileMenuItem;
import ds.shape.dk.pam.items.QuickLoginProfileMenuItem;
import ds.shape.dk.pam.utils.StyleUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileMenuView {

    /**
     * Supplies the anchor view and the drop-down offsets; the width offset minus the content
     * view's width becomes the x offset, and the height offset is the y offset.
     */
    public interface AnchorConfiguration {
        int getAnchorWidthOffset();

        int getAnchorHeightOffset();

        View getAnchor();
    }

    /**
     * Receives true when the profile popup is shown and false when it is dismissed.
     */
    public interface OnProfileMenuVisibilityChangedListener {
        void onChange(boolean visible);
    }

    private final Context context;
    private AnchorConfiguration anchorConfiguration;
    private ProfileMenuViewAdapter profileMenuViewAdapter;
    private PopupWindow profilePopupWindow;
    private PopupWindow loginPopupWindow;
    private WebLoginProfileAction webLoginProfileAction;
    private final LogoutProfileAction logoutProfileAction;

    private OnProfileMenuVisibilityChangedListener onProfileMenuVisibilityChangedListener;
    private List<ProfileMenuItem> profileMenuItems;
    /**
     * Held while updateProfileMenuState walks the item list.
     */
    private final Object profileMenuItemsLock = new Object();
    /**
     * Null keeps the layout's own width for the items container.
     */
    private Integer profileMenuWidth;
    /**
     * Holds a Configuration.orientation value recorded when a popup is shown, not a sensor angle
     * in degrees.
     */
    private int rotation;
    private OrientationEventListener orientationEventListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public ProfileMenuView(Context context, List<ProfileMenuItem> profileMenuItems, AnchorConfiguration anchorConfiguration, WebLoginProfileAction webLoginProfileAction, LogoutProfileAction logoutProfileAction) {
        this.context = context;
        // The flag checked by the filter can change later, so showProfileMenu filters again on
        // every show.
        this.profileMenuItems = filterUnsupportedMenuItems(profileMenuItems);
        this.anchorConfiguration = anchorConfiguration;
        this.webLoginProfileAction = webLoginProfileAction;
        this.logoutProfileAction = logoutProfileAction;
    }

    private void applyLoginDropDownStyles(TextView headerText, TextView descriptionText, Button actionButton, View headerLayout, View descriptionLayout) {
        // The login prompt reads the LogoutMenuView styleable, with logoutMenuViewStyle as the
        // default style attribute; the TypedArray must be recycled after the last read.
        TypedArray style = context.getTheme().obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_LogoutMenuView, R.attr.logoutMenuViewStyle, 0);
        StyleUtils.setTextColor(headerText, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuHeaderTextColor);
        StyleUtils.setTextColor(descriptionText, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuDescriptionTextColor);
        StyleUtils.setTextColor(actionButton, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuActionTextColor);

        StyleUtils.setTextStyle(headerText, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuHeaderTextStyle);
        StyleUtils.setTextStyle(descriptionText, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuDescriptionTextStyle);
        StyleUtils.setTextStyle(actionButton, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuActionTextStyle);

        StyleUtils.setViewBackgroundColor(headerLayout, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuHeaderBackgroundColor);
        StyleUtils.setViewBackgroundColor(descriptionLayout, style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuDescriptionBackgroundColor);

        // SRC_ATOP tints only where the button background is already drawn, so its shape and
        // transparent areas are kept.
        StyleUtils.setDrawableColorFilter(actionButton.getBackground(), style, R.styleable.ds_shape_dk_pam_LogoutMenuView_logoutMenuActionBackgroundColor, PorterDuff.Mode.SRC_ATOP);
        style.recycle();
    }

    public void setOnProfileMenuVisibilityChanged(OnProfileMenuVisibilityChangedListener onProfileMenuVisibilityChangedListener) {
        this.onProfileMenuVisibilityChangedListener = onProfileMenuVisibilityChangedListener;
    }

    public void setProfileMenuWidth(int width) {
        this.profileMenuWidth = width;
    }

    /**
     * Returns true only when a showing popup was actually dismissed; the toggles rely on this to
     * decide whether to show instead.
     */
    public boolean hideProfileMenu() {
        if (profilePopupWindow == null) {
            return false;
        }
        if (profilePopupWindow.isShowing()) {
            profilePopupWindow.dismiss();
            return true;
        }
        return false;
    }

    public void hideLoginMenu() {
        if (loginPopupWindow == null) {
            return;
        }
        if (loginPopupWindow.isShowing()) {
            loginPopupWindow.dismiss();
        }
    }

    /**
     * Dismisses the menu if it is showing; otherwise shows it with profile time off.
     */
    public void toggleProfileMenuVisibility() {
        if (!hideProfileMenu()) {
            showProfileMenu(false);
        }
    }

    public void toggleProfileMenuVisibility(boolean shouldShowProfileTime) {
        if (!hideProfileMenu()) {
            showProfileMenu(shouldShowProfileTime);
        }
    }

    public void showProfileMenu(boolean shouldShowProfileTime) {
        // With no stored user nothing is shown and the visibility listener is not called, so a
        // toggle does nothing.
        UserData user = AccountKit.getInstance().getAccountStore().getUser();
        if (user == null) {
            return;
        }

        // Stops the previous popup's listener, because showDropDown replaces this field with a new
        // one.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }

        View view = View.inflate(context, R.layout.ds_shape_dk_pam_profile_menu_layout, null);
        if (profileMenuWidth != null) {
            View v = view.findViewById(R.id.profile_items_container);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // The existing params object is changed before the popup is shown, so the first layout
            // uses this width.
            params.width = profileMenuWidth;
        }

        // The popup is shown first, and the adapter then binds the user and items into the same
        // view.
        profilePopupWindow = createAndShowDropDown(view);

        // The adapter receives its own filtered copy, so later changes to the field's list do not
        // alter the open menu.
        profileMenuViewAdapter = new ProfileMenuViewAdapter(view, user, shouldShowProfileTime, new ArrayList<>(filterUnsupportedMenuItems(profileMenuItems)), logoutProfileAction);
        profileMenuViewAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideProfileMenu();
            }
        });

        if (onProfileMenuVisibilityChangedListener != null) {
            onProfileMenuVisibilityChangedListener.onChange(true);
            // The dismiss listener is attached only if a visibility listener is set at show time;
            // the field is read again on dismiss, so setting it to null later stops the false
            // callback.
            profilePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (onProfileMenuVisibilityChangedListener != null) {
                        onProfileMenuVisibilityChangedListener.onChange(false);
                    }
                }
            });
        }

    }

    private PopupWindow createAndShowDropDown(View view) {
        // A freshly inflated view has not been laid out, so getWidth() is 0 here; for example, an
        // anchor width offset of 40 gives an x offset of 40.
        int width = anchorConfiguration.getAnchorWidthOffset() - view.getWidth();
        int height = anchorConfiguration.getAnchorHeightOffset();
        PopupWindow popupWindow;
        // From API 23 the popup is built from a context and dimmed after showing, since the window
        // container it dims exists only once shown. Older versions give an explicit wrap-content
        // size and no dim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(view);
            popupWindow.setTouchable(true);
            showDropDown(popupWindow, width, height);
            setPopUpBackgroundDim(popupWindow);
        } else {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showDropDown(popupWindow, width, height);
        }
        return popupWindow;
    }

    /**
     * Closes the profile menu and hands off to a new ProfileLoginView on each call.
     */
    public void showloginTime() {
        hideProfileMenu();
        new ProfileLoginView(context, anchorConfiguration).showloginTime();
    }

    public void updateProfileMenuState() {
        UserData user = AccountKit.getInstance().getAccountStore().getUser();
        if (user == null) {
            // The adapter is dropped so a later state update does not refresh a header for a
            // logged-out menu.
            hideProfileMenu();
            profileMenuViewAdapter = null;
        } else if (profileMenuViewAdapter != null) {
            profileMenuViewAdapter.updateHeader(logoutProfileAction, user);
        }
        // Quick-login items are refreshed whether or not a user is present.
        synchronized (profileMenuItemsLock) {
            for (ProfileMenuItem item : profileMenuItems) {
                if (item instanceof QuickLoginProfileMenuItem) {
                    QuickLoginProfileMenuItem quickLoginProfileMenuItem = (QuickLoginProfileMenuItem) item;
                    quickLoginProfileMenuItem.refresh();
                }
            }
        }
    }

    public void showLoginMenu() {
        hideProfileMenu();
        createAndShowLoginDropDown();
    }

    private void createAndShowLoginDropDown() {
        View view = View.inflate(context, R.layout.ds_shape_dk_pam_login_menu_layout, null);
        TextView headerText = (TextView) view.findViewById(R.id.header_text);
        TextView descriptionText = (TextView) view.findViewById(R.id.description_text);
        View headerLayout = view.findViewById(R.id.header_layout);
        View descriptionLayout = view.findViewById(R.id.description_layout);
        Button loginButton = (Button) view.findViewById(R.id.login_btn);
        // Runs the web login action and then closes the prompt; the listener reads the
        // loginPopupWindow field, which is assigned below before any click can arrive.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webLoginProfileAction.execute();
                loginPopupWindow.dismiss();
            }
        });
        loginPopupWindow = createAndShowDropDown(view);
        // Styles are applied after showing, which works because the same view objects are styled
        // in place.
        applyLoginDropDownStyles(headerText, descriptionText, loginButton, headerLayout, descriptionLayout);
    }

    private void setPopUpBackgroundDim(final PopupWindow popupWindow) {
        try {
            TypedArray arr = context.getTheme().obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_ProfileMenuView, R.attr.profileMenuViewStyle, 0);
            // Falls back to a dim amount of 0.6 when the theme does not set the attribute.
            float dim = arr.getFloat(R.styleable.ds_shape_dk_pam_ProfileMenuView_ds_pam_dimAmount, 0.6f);
            // Assumes the content view's grandparent is the popup's root window view, whose params
            // are WindowManager.LayoutParams.
            final View container = (View) popupWindow.getContentView().getParent().getParent();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // The flags are assigned rather than combined, so FLAG_DIM_BEHIND becomes the only
            // flag set on the popup window.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = dim;
            // If the view is not attached or the update is rejected, the exception is swallowed
            // and the popup stays undimmed.
            wm.updateViewLayout(container, p);
        } catch (IllegalStateException | IllegalArgumentException e) {
            //Ignore
        }
    }

    private void showDropDown(final PopupWindow popupWindow, int xOffset, int yOffset) {
        popupWindow.setFocusable(true);
        // A focusable popup with a non-null background closes on outside touches and on Back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because portrait and landscape are compared, a 180-degree turn within the same
        // orientation does not re-anchor the popup.
        rotation = context.getResources().getConfiguration().orientation;
        try {
            orientationEventListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Once the popup is gone, the listener turns itself off on the next sensor
                    // event.
                    if (!popupWindow.isShowing()) {
                        disable();
                        return;
                    }

                    final int newRotation = context.getResources().getConfiguration().orientation;
                    if (rotation != newRotation) {
                        rotation = newRotation;
                        if (popupWindow.isShowing()) {
                            final Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    //noinspection deprecation
                                    anchorConfiguration.getAnchor().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                                    // The values -1 keep the popup's current width and height
                                    // while it is repositioned against the anchor.
                                    popupWindow.update(anchorConfiguration.getAnchor(), -1, -1);
                                }
                            };
                            // Each layout pass cancels and reposts r, so the update runs 150 ms
                            // after the last pass; passes at 0, 50 and 100 ms lead to one update
                            // at 250 ms. The listener is kept in a field so r can remove it.
                            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    handler.removeCallbacks(r);
                                    handler.postDelayed(r, 150);
                                }
                            };
                            anchorConfiguration.getAnchor().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                        }
                    }
                }
            };
            orientationEventListener.enable();
            // If the anchor's window token is invalid, the BadTokenException is ignored and no
            // popup appears.
            popupWindow.showAsDropDown(anchorConfiguration.getAnchor(), xOffset, yOffset);
        } catch (WindowManager.BadTokenException e) {
            //Ignore
        }
    }

    public void setProfileMenuItems(List<ProfileMenuItem> profileMenuItems) {
        // Stored as given, unfiltered; showProfileMenu filters it when showing, while
        // updateProfileMenuState iterates it directly.
        this.profileMenuItems = profileMenuItems;
    }

    private List<ProfileMenuItem> filterUnsupportedMenuItems(List<ProfileMenuItem> profileMenuItems) {
        List<ProfileMenuItem> filteredList = new ArrayList<>();
        for (ProfileMenuItem item : profileMenuItems) {
            // The preference is read again for each item; an absent flag counts as disabled, so
            // push-settings items are dropped.
            if (item instanceof PushSettingsProfileMenuItem && !notificationConsentFeatureEnabled()) {
                continue;
            }
            filteredList.add(item);
        }
        return filteredList;
    }

    private boolean notificationConsentFeatureEnabled() {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_NAME_NOTIFICATION_CONSENT", Context.MODE_PRIVATE);
        // Returns false when the private preferences file or the key does not exist.
        return pref.getBoolean("KEY_SHOW_DIALOG_FLAG_ENABLED", false);
    }
}
