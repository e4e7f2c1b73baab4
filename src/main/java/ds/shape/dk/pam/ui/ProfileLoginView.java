/*
 * Shows the current user's last login time in a popup anchored under a view, and hides it again
 * after five seconds. A caller either calls showloginTime directly or registers through
 * showWhenLoggedIn so that each LOGGED_IN event triggers it, while the isShowing flag stops a
 * second popup from opening while one is open. The popup is built with a per-API-level branch and
 * then shown by showDropDown. That method also watches orientation changes and re-anchors the
 * popup once the anchor's layout settles.
 */
package ds.shape.dk.pam.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.AccountStore;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.UserData;
import ds.shape.dk.pam.utils.StyleUtils;

import app.pincode.MainThreadExecutor;

public class ProfileLoginView {

  private final Context context;
  private ProfileMenuView.AnchorConfiguration anchorConfiguration;
  private PopupWindow loginTimePopupWindow;
  /**
   * Holds Configuration.orientation values, not sensor degrees, so it only changes when the
   * configuration switches between portrait and landscape.
   */
  private int rotation;
  /**
   * Kept in a field so the debounced runnable can unregister the same listener it was triggered
   * by.
   */
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
  private OrientationEventListener orientationEventListener;
  /**
   * Set before the popup is created and cleared only by the delayed dismiss task.
   */
  private boolean isShowing = false;

  public ProfileLoginView(Context context, ProfileMenuView.AnchorConfiguration anchorConfiguration) {
    this.context = context;
    this.anchorConfiguration = anchorConfiguration;
  }

  /**
   * Reads colors and text styles from the theme's loginTimeViewStyle attribute, so a host app can
   * restyle the popup without subclassing.
   */
  private void applyLoginTimeDropDownStyles(TextView textHeader, TextView textDescription, View container) {
    final Resources.Theme theme = context.getTheme();
    TypedArray a = theme.obtainStyledAttributes(
        null,
        R.styleable.ds_shape_dk_pam_LoginTimeView,
        R.attr.loginTimeViewStyle,
        0);

    StyleUtils.setTextColor(textHeader, a,
        R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeHeaderTextColor);
    StyleUtils.setTextColor(textDescription, a,
        R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeDescriptionTextColor);
    StyleUtils.setTextStyle(textHeader, a,
        R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeHeaderTextStyle);
    StyleUtils.setTextStyle(textDescription, a,
        R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeDescriptionTextStyle);
    StyleUtils.setViewBackgroundColor(container, a,
        R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeBackgroundColor);
  }

  private void createAndShowLoginTimeDropDown() {
    UserData user = AccountKit.getInstance().getAccountStore().getUser();
    // With no stored user nothing is inflated or shown.
    if (user != null) {
      View customView = View.inflate(context, R.layout.ds_shape_dk_pam_last_login, null);
      View container = customView.findViewById(R.id.login_time_container);
      TextView lastLoginTextView = customView.findViewById(R.id.last_login);
      TextView dateAndTime = customView.findViewById(R.id.dateAndTime);
      dateAndTime.setText(user.getLastLoginTime());
      // The popup is already showing here, so the styles applied further down reach a visible
      // view.
      loginTimePopupWindow = createAndShowLoginTimeDropDown(customView);
      new MainThreadExecutor().execute(new Runnable() {
        @Override
        public void run() {
          // The Handler is created inside the main-thread task, so it binds to the main looper and
          // the dismissal runs on the UI thread.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

              loginTimePopupWindow.dismiss();
              if (orientationEventListener != null) {
                orientationEventListener.disable();
              }
              isShowing = false;
            }
          }, 5000);
        }
      });
      // Colors and text styles are applied only after the popup is shown.
      applyLoginTimeDropDownStyles(lastLoginTextView, dateAndTime, container);
    }
  }

  @SuppressWarnings("ConstantConditions")
  private void showDropDown(final PopupWindow popupWindow, int xOff, int yOff) {
    popupWindow.setFocusable(true);
    // A transparent drawable keeps only the content view's own background visible.
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    rotation = context.getResources().getConfiguration().orientation;
    try {
      orientationEventListener = new OrientationEventListener(context) {
        @Override
        public void onOrientationChanged(int orientation) {
          // The sensor callback fires on small angle changes, but work is done only when the
          // resulting configuration orientation differs from the stored one.
          int newRotation = context.getResources().getConfiguration().orientation;
          if (rotation != newRotation) {
            rotation = newRotation;
            if (popupWindow.isShowing()) {
              final Handler handler = new Handler();
              final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                  anchorConfiguration.getAnchor().getViewTreeObserver()
                      .removeGlobalOnLayoutListener(globalLayoutListener);
                  // Passing -1 for width and height keeps the popup's current size while it moves
                  // to the anchor's new position.
                  popupWindow.update(anchorConfiguration.getAnchor(), -1, -1);
                }
              };
              globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                  // Debounces the update: each layout pass restarts the 150 ms timer, so the popup
                  // moves only after layout stops changing.
                  handler.removeCallbacks(runnable);
                  handler.postDelayed(runnable, 150);
                }
              };
              anchorConfiguration.getAnchor().getViewTreeObserver()
                  .addOnGlobalLayoutListener(globalLayoutListener);
            }
          }
        }
      };
      // The listener is enabled before showing, and the dismiss task disables it.
      orientationEventListener.enable();
      popupWindow.showAsDropDown(anchorConfiguration.getAnchor(), xOff, yOff);
    } catch (WindowManager.BadTokenException ignored) {
    }
  }

  public void showWhenLoggedIn() {
    AccountKit.getInstance().getAccountStore().addUserLoginObserver(this, new AccountStore.OnUserLoginStateChangeListener() {
      @Override
      public void onUserLoginChangeListener(AccountStore.UserLoginState loginState) {
        if (loginState == AccountStore.UserLoginState.LOGGED_IN) {
          showloginTime();
        }
      }
    });
  }

  public void showloginTime() {
    if (!isShowing) {
      isShowing = true;
      createAndShowLoginTimeDropDown();
    }
  }

  @SuppressWarnings("deprecation")
  private PopupWindow createAndShowLoginTimeDropDown(View customView) {
    // The freshly inflated view has not been measured, so getWidth() returns 0 and the x offset
    // equals the anchor width offset. For example, an offset of 40 gives xOff 40.
    int width = anchorConfiguration.getAnchorWidthOffset() - customView.getWidth();
    PopupWindow loginTimePopupWindow;
    // On API 23 and up, the popup also gets an animation, ignores touches and is made full width.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      loginTimePopupWindow = new PopupWindow(context);
      loginTimePopupWindow.setContentView(customView);
      loginTimePopupWindow.setAnimationStyle(R.style.ds_shape_dk_pam_LoginAnimation);
      loginTimePopupWindow.setTouchable(false);
      loginTimePopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
      showDropDown(loginTimePopupWindow, width, 0);
    } else {
      // On older API levels, the view and its size are passed to the constructor, and no animation
      // or touch settings are applied.
      loginTimePopupWindow = new PopupWindow(
          customView,
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);

      showDropDown(loginTimePopupWindow, width, 0);
    }
    return loginTimePopupWindow;
  }

}
