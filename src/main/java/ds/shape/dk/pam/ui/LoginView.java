/*
 * Shows a drop-down banner with the current user's last login time each time the account store
 * reports a login. Each constructor stores the context and then calls init, which inflates the
 * layout, hides the banner, applies the theme's colours and text styles, and registers a login
 * observer. When the observer sees LOGGED_IN, the banner text is filled in, slides down, and
 * slides back up and hides itself five seconds later. refreshTheming reapplies the styles, for
 * example after the theme has changed.
 */
package ds.shape.dk.pam.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.AccountStore;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.UserData;
import ds.shape.dk.pam.utils.StyleUtils;

import app.pincode.MainThreadExecutor;

/**
 * Shows the last login time in a drop-down when the user logs in.
 */
public class LoginView extends LinearLayout {

    final private Context context;
    private View lastLoginlayout;
    private TextView headerText;
    private TextView descriptionText;

    /**
     * Resolves the attributes through the loginTimeViewStyle theme attribute, with no
     * AttributeSet, so XML attributes on the view itself do not change these styles; each
     * StyleUtils call applies one attribute to one view.
     */
    private void applyLoginTimeDropDownStyles(TextView headerText, TextView dateAndTime, View lastLoginlayout) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_LoginTimeView, R.attr.loginTimeViewStyle, 0);

        StyleUtils.setTextColor(headerText, typedArray, R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeHeaderTextColor);
        StyleUtils.setTextColor(dateAndTime, typedArray, R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeDescriptionTextColor);
        StyleUtils.setTextStyle(headerText, typedArray, R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeHeaderTextStyle);
        StyleUtils.setTextStyle(dateAndTime, typedArray, R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeDescriptionTextStyle);
        StyleUtils.setViewBackgroundColor(lastLoginlayout, typedArray, R.styleable.ds_shape_dk_pam_LoginTimeView_loginTimeBackgroundColor);
    }

    private void init(){
        // Inflating with this as the parent attaches the layout to this view, so root is this view
        // and the lookups below search the inflated children.
        View root = inflate(context, R.layout.ds_shape_dk_pam_last_login, this);
        lastLoginlayout = root.findViewById(R.id.login_time_container);
        headerText = root.findViewById(R.id.last_login);
        descriptionText = root.findViewById(R.id.dateAndTime);
        // The banner stays hidden until a login is reported.
        lastLoginlayout.setVisibility(View.GONE);

        applyLoginTimeDropDownStyles(headerText, descriptionText, lastLoginlayout);

        // The observer is registered with this view as owner. Only LOGGED_IN triggers the banner;
        // other states are ignored, and a banner that is already shown still slides up on its own
        // timer.
        AccountKit.getInstance().getAccountStore().addUserLoginObserver(this, new AccountStore.OnUserLoginStateChangeListener() {
            @Override
            public void onUserLoginChangeListener(AccountStore.UserLoginState userLoginState) {
                if (userLoginState == AccountStore.UserLoginState.LOGGED_IN) {
                    showloginTime();
                }
            }
        });
    }

    private void showloginTime() {
        UserData userdata = AccountKit.getInstance().getAccountStore().getUser();
        // With no stored user there is no time to show, so nothing slides down.
        if(userdata != null) {
            descriptionText.setText(userdata.getLastLoginTime());
            slideDown(lastLoginlayout);

            // Posted to the main thread so that the Handler created inside binds to the main
            // looper; slideUp then runs 5000 ms after that.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slideUp(lastLoginlayout);
                        }
                    }, 5000);
                }
            };
            new MainThreadExecutor().execute(runnable);
        }
    }

    public void refreshTheming() {
        applyLoginTimeDropDownStyles(headerText, descriptionText, lastLoginlayout);
    }

    public void slideDown(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts one full view height above its final place, for example from -120 px to 0 for a
        // 120 px banner, over 500 ms.
        Animation animSlideDown = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        animSlideDown.setDuration(500);
        // Without fillAfter the view would jump back to its start offset when the animation ends.
        animSlideDown.setFillAfter(true);
        view.startAnimation(animSlideDown);
    }

    public void slideUp(final View view){
        // Moves the banner from its place up by its own height; fillAfter keeps it there until it
        // is hidden.
        Animation aniSlide = new TranslateAnimation(0,0,0,-view.getHeight());
        aniSlide.setDuration(500);
        aniSlide.setFillAfter(true);
        aniSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end removes the banner from the layout, which would otherwise
                // still take up space while only drawn off-screen.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(aniSlide);
    }

    public LoginView(Context context) {
        super(context);
        // Stored before init because init and the styling method read this field.
        this.context = context;
        init();
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }
}
