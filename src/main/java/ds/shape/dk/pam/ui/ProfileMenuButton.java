/*
 * Shows the account login state held by the AccountKit account store as a single button: a login
 * label when logged out, a spinner while logging in, and an icon with an optional balance slip
 * when logged in, with animated moves between them. The Setup object returned by setup builds the
 * web login and logout actions and the ProfileMenuView popup, and attaches the click handler;
 * until it runs those fields are null. While attached to a window the button observes the store,
 * and every change goes through updateProfileMenuButtonState, which refreshes the balance,
 * animates from oldState to the new state and shows or hides the menu. Cached last balances make
 * sure only real balance changes redraw, and a numeric increase can flash a highlight colour while
 * the amount counts up.
 */
package ds.shape.dk.pam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.AccountStore;
import ds.shape.dk.pam.BadgeViewAdapter;
import ds.shape.dk.pam.HapticFeedbackConfig;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.UserData;
import ds.shape.dk.pam.actions.LogoutProfileAction;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.actions.WebLoginProfileAction;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnActionStartedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.items.ProfileMenuItem;
import ds.shape.dk.pam.utils.AccountBalanceFormatter;
import ds.shape.dk.pam.utils.DialogFlow;

import app.pincode.MainThreadExecutor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import androidx.core.widget.AutoSizeableTextView;

public class ProfileMenuButton extends FrameLayout implements BadgeViewAdapter {

    /**
     * Found in init and used only for the BadgeViewAdapter methods near the end of the class.
     */
    private BadgeView profileMenuItemBadge;
    /**
     * The slip, icon, spinner and login views are found in init; setupCurrentUI snaps and
     * animateStateChange fades their visibility and alpha so each login state shows its own subset
     * of them.
     */
    private LinearLayout profileMenuItemSlip;
    private FrameLayout profileMenuItemSlipIcon;
    private ImageView profileMenuItemSlipImage;
    private TextView profileMenuItemSlipText;
    private ProgressBar profileMenuItemSpinner;
    private FrameLayout profileMenuItemSpinnerView;
    private TextView profileMenuItemLoginText;
    private FrameLayout profileMenuItemLoginView;
    /**
     * Created only by Setup, so it is null until setup is called; this is why several public
     * methods check it for null first.
     */
    private ProfileMenuView profileMenuView;

    /**
     * When false, the logged-in state shows only the icon and the slip stays GONE, both in
     * setupCurrentUI and in the animated transitions.
     */
    private boolean showBalanceSlip = true;

    /**
     * Both actions are built in the Setup constructor and stay null before then.
     */
    private LogoutProfileAction logoutProfileAction;
    private WebLoginProfileAction webLoginProfileAction;
    /**
     * Starts as Disabled, so after a web login the legacy AutoLoginDialog path is used unless
     * useNewAutoLoginDialog passes an Enabled config.
     */
    private AutoLoginDialogV2Config autoLoginDialogV2Config = new AutoLoginDialogV2Config.Disabled();

    /**
     * These colours are read in applyStyles, where -1 stands for an attribute that was not set and
     * makes the matching tint step be skipped.
     */
    private int iconColor;
    private int backgroundSlipColor;
    private int backgroundSlipColorHighlighted;
    private int loginTextColor;

    /**
     * Last balance shown, one cache per balance type; updates are compared against these to skip
     * redraws, and LOGGED_OUT resets both.
     */
    private String oldAccountBalanceString = "";
    private BigDecimal oldAccountBalanceBigDecimal = BigDecimal.ZERO;

    /**
     * Read once when the field initialisers run; animateStateChange compares it with each new
     * state to pick a transition and then overwrites it.
     */
    private AccountStore.UserLoginState oldState = AccountKit.getInstance().getAccountStore().getUserLoginState();

    /**
     * Base length in milliseconds for every fade and scale here; the text fades use half (150 ms)
     * and start a third in (100 ms).
     */
    private long shortAnimationDuration = 300;

    /**
     * Set when a click starts a web login; decides whether the login time is shown by the web
     * login finish callback (true) or by the login observer in onAttachedToWindow (false), so it
     * is shown once either way.
     */
    private boolean loginByProfileButton = false;
    private boolean showLoginTime = true;
    /**
     * Only stored here and passed to the menu on each click that toggles it.
     */
    private boolean shouldShowLastLoginTime = false;

    private final AccountBalanceFormatter accountBalanceFormatter = new AccountBalanceFormatter();

    /**
     * An inner, non-static class, so its setters write straight into the enclosing button's
     * fields; the constructor does all the wiring and each setter returns this same Setup so calls
     * can be chained. setOnLoginFinished wraps whichever finish listener is current, so it must be
     * called after the constructor to keep the default handling.
     */
    public class Setup {

        public Setup(OnWebLoginFinishedListener onWebLoginFinishedListener,
                     List<ProfileMenuItem> customMenuItems,
                     ProfileMenuView.AnchorConfiguration alignment) {
            webLoginProfileAction = new WebLoginProfileAction.Builder(getContext(), onWebLoginFinishedListener).build();
            logoutProfileAction = new LogoutProfileAction.Builder().build();
            // Default finish handling: if a user exists after login, schedule the auto-login
            // prompt, and in every case refresh the button from the store's current login state.
            webLoginProfileAction.onActionFinishedListener = new OnActionFinishedListener() {
                @Override
                public void onFinish() {
                    if (AccountKit.getInstance().getAccountStore().getUser() != null) {
                        // The Handler below is made with no looper argument, so it binds to the
                        // looper of the thread that creates it; posting through the main thread
                        // executor first makes it the main looper.
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Waits 500 ms before deciding on the prompt; the state refresh
                                // further down runs right away, before this delayed block.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With an Enabled config the V2 dialog is used, carrying
                                        // its haptic settings for the call-to-action buttons; any
                                        // other config falls back to the legacy dialog.
                                        if (autoLoginDialogV2Config instanceof AutoLoginDialogV2Config.Enabled) {
                                            AutoLoginDialogV2Config.Enabled enabledConfig =
                                                    (AutoLoginDialogV2Config.Enabled) autoLoginDialogV2Config;
                                            shouldShowAutoPromptV2(enabledConfig.getCtaButtonsHapticFeedbackConfig());
                                        } else {
                                            shouldShowAutoPrompt();
                                        }

                                        // Only logins started by this button's own click show the
                                        // login time here; clearing the flag sends later logins
                                        // back to the observer path.
                                        if (loginByProfileButton && showLoginTime) {
                                            loginByProfileButton = false;
                                            profileMenuView.showloginTime();
                                        }
                                    }

                                }, 500);
                            }
                        });
                    }

                    updateProfileMenuButtonState(AccountKit.getInstance().getAccountStore().getUserLoginState());
                }
            };
            // The menu gets its own new ArrayList, so later adds or removals on the caller's list
            // do not reach it.
            profileMenuView = new ProfileMenuView(getContext(), new ArrayList<>(customMenuItems), alignment,
                    webLoginProfileAction, logoutProfileAction);
            // The click handler is set only here, so a button whose setup was never called does
            // not react to taps.
            setProfileMenuButtonOnClickListener();
        }

        public Setup setOnLoginStarted(OnActionStartedListener onActionStartedListener) {
            // Replaces any earlier start listener rather than chaining it.
            webLoginProfileAction.onActionStartedListener = onActionStartedListener;
            return this;
        }

        public Setup setOnLoginFinished(final OnActionFinishedListener onActionFinishedListener) {
            // Captures the current finish listener, which is the default from the constructor or
            // an earlier wrapper, and chains it: refresh the state, run the old listener, then the
            // new one. Each further call nests one more wrapper and one more refresh.
            final OnActionFinishedListener oldOnActionFinishedListener = webLoginProfileAction.onActionFinishedListener;
            webLoginProfileAction.onActionFinishedListener = new OnActionFinishedListener() {
                @Override
                public void onFinish() {
                    updateProfileMenuButtonState(AccountKit.getInstance().getAccountStore().getUserLoginState());

                    if (oldOnActionFinishedListener != null) {
                        oldOnActionFinishedListener.onFinish();
                    }

                    // The listener passed in is called without a null check, so a null argument
                    // fails only when a login finishes.
                    onActionFinishedListener.onFinish();
                }
            };
            return this;
        }

        public Setup setOnLogoutStarted(OnActionStartedListener onActionStartedListener) {
            logoutProfileAction.onActionStartedListener = onActionStartedListener;
            return this;
        }

        public Setup setOnLogoutFinished(final OnActionFinishedListener onActionFinishedListener) {
            // Unlike the login variant this replaces any earlier logout finish listener; the
            // wrapper just forwards the call.
            logoutProfileAction.onActionFinishedListener = new OnActionFinishedListener() {
                @Override
                public void onFinish() {
                    onActionFinishedListener.onFinish();
                }
            };
            return this;
        }

        public Setup setOnProfileMenuVisiblityChanged(ProfileMenuView.OnProfileMenuVisibilityChangedListener onProfileMenuVisibilityChangedListener) {
            profileMenuView.setOnProfileMenuVisibilityChanged(onProfileMenuVisibilityChangedListener);
            return this;
        }

        public Setup setProfileMenuWidth(int profileMenuWidth) {
            profileMenuView.setProfileMenuWidth(profileMenuWidth);
            return this;
        }

        /**
         * Re-applies the current state layout at once, so changing the slip setting after the
         * button is shown takes effect without waiting for a state change.
         */
        public Setup showBalanceSlip(boolean shouldShowBalanceSlip) {
            showBalanceSlip = shouldShowBalanceSlip;
            setupCurrentUI();
            return this;
        }

        public Setup setRootDetectionProvider(QuickLoginProfileAction.RootDetectionProvider provider) {
            // Handed straight to the web login action, which owns its use.
            webLoginProfileAction.rootDetectionProvider = provider;
            return this;
        }

        public Setup useNewAutoLoginDialog(AutoLoginDialogV2Config autoLoginDialogV2Config) {
            // The parameter shadows the field, so the enclosing instance is named outright here.
            ProfileMenuButton.this.autoLoginDialogV2Config = autoLoginDialogV2Config;
            ProfileMenuButton.this.setupCurrentUI();
            return Setup.this;
        }

        /**
         * Also re-runs setupCurrentUI, although that method does not read this flag.
         */
        public Setup showLoginTime(boolean showLoginTimeNew) {
            showLoginTime = showLoginTimeNew;
            setupCurrentUI();
            return this;
        }

        public Setup shouldShowLastLoginTime(boolean shouldShowLoginTimeInLastLoginMethodMenuItem) {
            // Only stored; it is read at the next click that toggles the menu.
            shouldShowLastLoginTime = shouldShowLoginTimeInLastLoginMethodMenuItem;
            return this;
        }
    }

    public ProfileMenuButton(Context context) {
        // Chains to the style-aware constructor so all paths end in init.
        this(context, null);
    }

    public ProfileMenuButton(Context context, AttributeSet attrs) {
        // Falls back to the profileMenuButtonStyle theme attribute for default styling.
        this(context, attrs, R.attr.profileMenuButtonStyle);
    }

    public ProfileMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21, hence the
     * annotation.
     */
    @TargetApi(21)
    public ProfileMenuButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Counts the text from one amount to another by animating BigDecimal values and reformatting
     * each frame. Example: from 100 to 150 at fraction 0.5, diff is 50, 50 times 0.5 is 25, so the
     * frame shows 125 through the formatter.
     */
    private void animateBalanceChange(final TextView balanceTextView, final BigDecimal valueFrom, final BigDecimal valueTo, final long delay, long duration) {
        ValueAnimator balanceAnimator = new ValueAnimator();
        // ValueAnimator does not interpolate BigDecimal on its own, so the custom evaluator set
        // below is required for these object values.
        balanceAnimator.setObjectValues(valueFrom, valueTo);
        balanceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BigDecimal newValue = (BigDecimal) valueAnimator.getAnimatedValue();
                // Each frame goes through updateAccountBalanceTextView, so the width cap and
                // auto-size rules apply during the count too.
                updateAccountBalanceTextView(accountBalanceFormatter.format(newValue), balanceTextView);
            }
        });
        balanceAnimator.setEvaluator(new TypeEvaluator<BigDecimal>() {
            @Override
            public BigDecimal evaluate(float fraction, BigDecimal valueFrom, BigDecimal valueTo) {
                BigDecimal diff = valueTo.subtract(valueFrom);
                // The float fraction becomes a BigDecimal of its exact binary value, so
                // intermediate amounts can carry long decimal tails; the formatter decides how
                // they display.
                return valueFrom.add(diff.multiply(new BigDecimal(fraction)));
            }
        });
        balanceAnimator.setDuration(duration);
        // The start delay lets the count begin after the highlight fade has started.
        balanceAnimator.setStartDelay(delay);
        balanceAnimator.start();
    }

    /**
     * Picks one of five animated transitions from the pair (oldState, newState); any other pair,
     * including no change or LOGGED_IN to LOGGING_IN, animates nothing, but oldState is still
     * overwritten at the end.
     */
    private void animateStateChange(AccountStore.UserLoginState newState) {
        if (oldState == AccountStore.UserLoginState.LOGGED_OUT && newState == AccountStore.UserLoginState.LOGGING_IN) {

            // logging in
            profileMenuItemSpinnerView.setAlpha(0f);
            // Alpha is set to zero before the view is made visible so it fades in instead of
            // flashing at full opacity.
            profileMenuItemSpinnerView.setVisibility(View.VISIBLE);
            profileMenuItemSpinnerView.animate().alpha(1f).setDuration(shortAnimationDuration).setListener(null).start();
            // The login view becomes GONE only in the end callback, so it keeps its layout space
            // until the fade has finished.
            profileMenuItemLoginView.animate().alpha(0f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    profileMenuItemLoginView.setVisibility(GONE);
                }
            }).start();

        } else if (oldState == AccountStore.UserLoginState.LOGGING_IN && newState == AccountStore.UserLoginState.LOGGED_IN) {

            // show balance
            profileMenuItemSlipIcon.setAlpha(0f);
            // The icon fades in first; the slip starts to expand only once the icon fade has
            // ended.
            profileMenuItemSlipIcon.setVisibility(View.VISIBLE);
            profileMenuItemSlipIcon.animate().alpha(1f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (showBalanceSlip) {
                        profileMenuItemSlip.setVisibility(View.VISIBLE);
                        profileMenuItemSlip.setAlpha(1f);
                        // Scales x from 0 to 1 with y fixed at 1, pivoting on the slip's right
                        // edge, so the slip grows out sideways from that edge.
                        ScaleAnimation shrink = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        // Fill-after keeps the end transform applied once the animation stops.
                        shrink.setFillAfter(true);
                        shrink.setDuration(shortAnimationDuration);
                        shrink.setInterpolator(new AccelerateDecelerateInterpolator());
                        profileMenuItemSlip.startAnimation(shrink);

                        // The amount fades in over 150 ms starting 100 ms into the 300 ms grow, so
                        // the text appears while the slip is still widening.
                        Animation showTextAnimation = new AlphaAnimation(0.0f, 1.0f);
                        showTextAnimation.setDuration(shortAnimationDuration / 2);
                        showTextAnimation.setStartOffset(shortAnimationDuration / 3);
                        showTextAnimation.setFillAfter(true);
                        showTextAnimation.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                                if (profileMenuItemSlipText != null) {
                                    // Asks for a fresh layout of the amount text as its fade
                                    // begins; the null checks keep this branch working if the
                                    // layout lacks that view.
                                    profileMenuItemSlipText.requestLayout();
                                }
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                        if (profileMenuItemSlipText != null) {
                            profileMenuItemSlipText.startAnimation(showTextAnimation);
                        }

                    }
                }
            }).start();
            // Runs in parallel with the icon fade-in; the spinner is set GONE only after it has
            // fully faded.
            profileMenuItemSpinnerView.animate().alpha(0f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    profileMenuItemSpinnerView.setVisibility(GONE);
                }
            }).start();

        } else if (oldState == AccountStore.UserLoginState.LOGGED_IN && newState == AccountStore.UserLoginState.LOGGED_OUT) {

            // hide balance
            if (showBalanceSlip) {
                // Mirrors the show timings: the text fades out over 150 ms starting at 100 ms
                // while the slip collapses.
                Animation hideTextAnimation = new AlphaAnimation(1.0f, 0.0f);
                hideTextAnimation.setDuration(shortAnimationDuration / 2);
                hideTextAnimation.setStartOffset(shortAnimationDuration / 3);
                hideTextAnimation.setFillAfter(true);
                profileMenuItemSlipText.startAnimation(hideTextAnimation);

                // Scales x from 1 to 0 around the right edge with an accelerating curve,
                // collapsing the slip back toward that edge.
                ScaleAnimation hide = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                hide.setFillAfter(true);
                hide.setDuration(shortAnimationDuration);
                hide.setInterpolator(new AccelerateInterpolator());
                hide.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Only after the slip has collapsed does the icon fade out; both views
                        // become GONE together at the end of that fade, while the login view fades
                        // back in alongside.
                        profileMenuItemSlipIcon.animate().alpha(0f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                profileMenuItemSlip.setVisibility(GONE);
                                profileMenuItemSlipIcon.setVisibility(GONE);
                            }
                        }).start();

                        profileMenuItemLoginView.setAlpha(0f);
                        profileMenuItemLoginView.setVisibility(View.VISIBLE);
                        profileMenuItemLoginView.animate().alpha(1f).setDuration(shortAnimationDuration).setListener(null).start();
                    }
                });
                profileMenuItemSlip.startAnimation(hide);
            } else {
                // Without a slip there is nothing to collapse, so the icon fade-out and the login
                // fade-in start together at once.
                profileMenuItemSlipIcon.animate().alpha(0f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        profileMenuItemSlipIcon.setVisibility(GONE);
                    }
                }).start();

                profileMenuItemLoginView.setAlpha(0f);
                profileMenuItemLoginView.setVisibility(View.VISIBLE);
                profileMenuItemLoginView.animate().alpha(1f).setDuration(shortAnimationDuration).setListener(null).start();
            }

        } else if (oldState == AccountStore.UserLoginState.LOGGING_IN && newState == AccountStore.UserLoginState.LOGGED_OUT) {

            // login failed
            profileMenuItemLoginView.setAlpha(0f);
            // A failed login brings back the login label and removes the spinner, with no slip or
            // icon involved.
            profileMenuItemLoginView.setVisibility(View.VISIBLE);
            profileMenuItemLoginView.animate().alpha(1f).setDuration(shortAnimationDuration).setListener(null).start();

            profileMenuItemSpinnerView.animate().alpha(0f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    profileMenuItemSpinnerView.setVisibility(GONE);
                }
            }).start();

        } else if (oldState == AccountStore.UserLoginState.LOGGED_OUT && newState == AccountStore.UserLoginState.LOGGED_IN) {

            // login success, show balance
            profileMenuItemSlipIcon.setAlpha(0f);
            // Covers a direct jump to LOGGED_IN with no LOGGING_IN seen; it runs the same slip
            // reveal as the LOGGING_IN branch but fades out the login view instead of the spinner.
            profileMenuItemSlipIcon.setVisibility(View.VISIBLE);
            profileMenuItemSlipIcon.animate().alpha(1f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (showBalanceSlip) {
                        profileMenuItemSlip.setVisibility(View.VISIBLE);
                        profileMenuItemSlip.setAlpha(1f);
                        ScaleAnimation shrink = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        shrink.setFillAfter(true);
                        shrink.setDuration(shortAnimationDuration);
                        shrink.setInterpolator(new AccelerateDecelerateInterpolator());
                        profileMenuItemSlip.startAnimation(shrink);

                        Animation showTextAnimation = new AlphaAnimation(0.0f, 1.0f);
                        showTextAnimation.setDuration(shortAnimationDuration / 2);
                        showTextAnimation.setStartOffset(shortAnimationDuration / 3);
                        showTextAnimation.setFillAfter(true);
                        showTextAnimation.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                                if (profileMenuItemSlipText != null) {
                                    profileMenuItemSlipText.requestLayout();
                                }
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                        if (profileMenuItemSlipText != null) {
                            profileMenuItemSlipText.startAnimation(showTextAnimation);
                        }

                    }
                }
            }).start();
            profileMenuItemLoginView.animate().alpha(0f).setDuration(shortAnimationDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    profileMenuItemLoginView.setVisibility(GONE);
                }
            }).start();

        }

        // Stored whether or not a branch matched, so the next call compares against the state just
        // shown.
        oldState = newState;
    }

    /**
     * Reads the button's styled colours and applies them at once to the views found in init, so it
     * must run after those lookups.
     */
    private void applyStyles(AttributeSet set, int defStyleAttr, int defStyleRes) {

        // Resolves attributes from the XML set, then the default style attribute, then the default
        // style resource; the array is recycled at the end.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(set, R.styleable.ds_shape_dk_pam_ProfileMenuButton, defStyleAttr, defStyleRes);

        iconColor = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_iconColor, -1);
        if (iconColor != -1) {
            Drawable d = profileMenuItemSlipImage.getDrawable();
            if (d != null) {
                // SRC_ATOP paints the colour over the drawable's opaque pixels and keeps its
                // transparent ones, tinting the icon shape.
                d.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        backgroundSlipColor = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_backgroundBalanceColor, -1);
        if (backgroundSlipColor != -1) {
            profileMenuItemSlip.getBackground().setColorFilter(backgroundSlipColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Only stored; a set value is what turns on the balance-increase highlight in
        // updateAccountBalanceByNumber.
        backgroundSlipColorHighlighted = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_backgroundBalanceColorHighlighted, -1);

        loginTextColor = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_loginTextColor, -1);
        if (loginTextColor != -1) {
            profileMenuItemLoginText.setTextColor(loginTextColor);
        }

        // The three state backgrounds are tinted separately: the icon view when logged in, the
        // spinner view while logging in, the login view when logged out.
        int loggedInColor = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_backgroundColorLoggedIn, -1);
        if (loggedInColor != -1) {
            profileMenuItemSlipIcon.setBackgroundTintList(ColorStateList.valueOf(loggedInColor));
        }

        int loggingInColor = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_backgroundColorLoggingIn, -1);
        if (loggingInColor != -1) {
            profileMenuItemSpinnerView.setBackgroundTintList(ColorStateList.valueOf(loggingInColor));
        }

        int loggedOutColor = a.getColor(R.styleable.ds_shape_dk_pam_ProfileMenuButton_backgroundColorLoggedOut, -1);
        if (loggedOutColor != -1) {
            profileMenuItemLoginView.setBackgroundTintList(ColorStateList.valueOf(loggedOutColor));
        }

        a.recycle();
    }

    /**
     * Fades a view's background by replacing its colour filter each frame with a
     * channel-by-channel ARGB blend of the two colours. The drawable is captured at call time, so
     * a background swapped in later is not affected.
     */
    private void fadeBackground(View view, int fromColor, int toColor, long startDelay, long duration) {
        ValueAnimator colorFadeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        final Drawable backgroundDrawable = view.getBackground();
        colorFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (Integer) animator.getAnimatedValue();
                backgroundDrawable.setColorFilter(value, PorterDuff.Mode.SRC_ATOP);
            }
        });
        colorFadeAnimator.setStartDelay(startDelay);
        colorFadeAnimator.setDuration(duration);
        colorFadeAnimator.start();
    }

    /**
     * Converts dp to pixels with the system display density, truncating toward zero. Example: at
     * density 2.75, 6 dp gives 16.5, returned as 16, and 18 dp gives 49.5, returned as 49.
     */
    private int getPx(int dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return ((int) (dp * dm.density));
    }

    /**
     * Starts three animations at once, kept apart only by their delays: fade to the highlight
     * colour from 0 to 300 ms, count the amount from 200 to 1200 ms, fade back from 1700 to 2000
     * ms.
     */
    private void highlightBalanceIncrease(final BigDecimal valueFrom, final BigDecimal valueTo,
                                          final TextView balanceTextView, final View slipView) {
        final long showHighlightAnimationDelay = 0;
        final long balanceAnimationDelay = 200;
        final long balanceAnimationDuration = 1000;
        final long hideHighLightAnimationDelay = 1700;

        fadeBackground(slipView, backgroundSlipColor, backgroundSlipColorHighlighted, showHighlightAnimationDelay, shortAnimationDuration);
        animateBalanceChange(balanceTextView, valueFrom, valueTo, balanceAnimationDelay, balanceAnimationDuration);
        fadeBackground(slipView, backgroundSlipColorHighlighted, backgroundSlipColor, hideHighLightAnimationDelay, shortAnimationDuration);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflates with this view as parent, so the layout's views become children of the button
        // and can be found below.
        inflate(getContext(), R.layout.ds_shape_dk_pam_profile_button_layout, this);

        profileMenuItemSlip = (LinearLayout) findViewById(R.id.login_slip_view);
        profileMenuItemSlipIcon = (FrameLayout) findViewById(R.id.login_icon_view);
        profileMenuItemSlipImage = (ImageView) findViewById(R.id.login_slip_icon);
        profileMenuItemSlipText = (TextView) findViewById(R.id.login_slip_amount);
        profileMenuItemSpinnerView = (FrameLayout) findViewById(R.id.login_spinner_view);
        profileMenuItemSpinner = (ProgressBar) findViewById(R.id.login_spinner);
        profileMenuItemLoginView = (FrameLayout) findViewById(R.id.login_text_view);
        profileMenuItemLoginText = (TextView) findViewById(R.id.login_text);
        profileMenuItemBadge = (BadgeView) findViewById(R.id.txt_badge_count);

        // Styles can only be applied after the view lookups above, since applyStyles tints those
        // views.
        applyStyles(attrs, defStyleAttr, defStyleRes);

        // Snaps the views to the current login state without animation; oldState was already read
        // from the store when the fields were set up.
        setupCurrentUI();
    }

    /**
     * Updates the balance cache before running the transition so the slip text is current when it
     * appears.
     */
    private void setProfileMenuButtonIcon(AccountStore.UserLoginState state) {
        switch (state) {
            case LOGGING_IN:
                // no op
                break;
            case LOGGED_IN:
                // Relies on the store returning a user while the state is LOGGED_IN;
                // updateAccountBalanceIfDifferent reads from it without a null check.
                updateAccountBalanceIfDifferent(AccountKit.getInstance().getAccountStore().getUser());
                break;
            case LOGGED_OUT:
                // Resetting both caches makes the next login redraw the balance. Since the old
                // numeric amount is then zero, that first update never triggers the highlight.
                oldAccountBalanceString = "";
                oldAccountBalanceBigDecimal = BigDecimal.ZERO;
                break;
        }

        animateStateChange(state);
    }

    /**
     * Taps are ignored while a login is in progress; with a user present they toggle the menu,
     * otherwise they start a web login and mark it as started by this button.
     */
    private void setProfileMenuButtonOnClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountKit.getInstance().getAccountStore().getUserLoginState() == AccountStore.UserLoginState.LOGGING_IN) {
                    return;
                }

                if (AccountKit.getInstance().getAccountStore().getUser() != null) {
                    profileMenuView.toggleProfileMenuVisibility(shouldShowLastLoginTime);
                } else {
                    loginByProfileButton = true;
                    webLoginProfileAction.execute();
                }
            }
        });
    }

    /**
     * Sets visibility and alpha straight to the end values for the store's current state, with no
     * animation, and leaves oldState untouched.
     */
    private void setupCurrentUI() {
        switch (AccountKit.getInstance().getAccountStore().getUserLoginState()) {
            case LOGGING_IN:
                profileMenuItemSpinnerView.setVisibility(VISIBLE);
                profileMenuItemSpinnerView.setAlpha(1.0F);
                profileMenuItemLoginView.setVisibility(GONE);
                profileMenuItemLoginView.setAlpha(0.0F);
                profileMenuItemSlipIcon.setVisibility(GONE);
                profileMenuItemSlipIcon.setAlpha(0.0F);
                profileMenuItemSlip.setVisibility(GONE);
                profileMenuItemSlip.setAlpha(0.0F);
                break;
            case LOGGED_IN:
                profileMenuItemSpinnerView.setVisibility(GONE);
                profileMenuItemSpinnerView.setAlpha(0.0F);
                profileMenuItemLoginView.setVisibility(GONE);
                profileMenuItemLoginView.setAlpha(0.0F);
                profileMenuItemSlipIcon.setVisibility(VISIBLE);
                profileMenuItemSlipIcon.setAlpha(1.0F);
                if(showBalanceSlip) {
                    profileMenuItemSlip.setVisibility(VISIBLE);
                    profileMenuItemSlip.setAlpha(1.0F);
                }else{
                    profileMenuItemSlip.setVisibility(GONE);
                    profileMenuItemSlip.setAlpha(0.0F);
                }
                break;
            case LOGGED_OUT:
                profileMenuItemSpinnerView.setVisibility(GONE);
                profileMenuItemSpinnerView.setAlpha(0.0F);
                profileMenuItemLoginView.setVisibility(VISIBLE);
                profileMenuItemLoginView.setAlpha(1.0F);
                profileMenuItemSlipIcon.setVisibility(GONE);
                profileMenuItemSlipIcon.setAlpha(0.0F);
                profileMenuItemSlip.setVisibility(GONE);
                profileMenuItemSlip.setAlpha(0.0F);
                break;
        }
    }

    /**
     * Casts the context to Activity to build the dialog, so the button must be created with an
     * Activity context for this path.
     */
    private void shouldShowAutoPrompt() {
        if (PAM.isQuickLoginEnabled(getContext())) {
            new AutoLoginDialog.Builder((Activity) getContext()).build();
        } else {
            // Without quick login no dialog is built, but DialogFlow is still marked as shown.
            DialogFlow.getInstance(getContext()).setDialogShown();
        }
    }

    /**
     * Same choice as shouldShowAutoPrompt, but builds the V2 dialog with the given haptic feedback
     * settings.
     */
    private void shouldShowAutoPromptV2(HapticFeedbackConfig hapticFeedbackConfig) {
        if (PAM.isQuickLoginEnabled(getContext())) {
            new AutoLoginDialogV2.Builder((Activity) getContext(), hapticFeedbackConfig).build();
        } else {
            DialogFlow.getInstance(getContext()).setDialogShown();
        }
    }

    /**
     * Highlights only when the old amount is above zero, the new one is larger and a highlight
     * colour is styled; otherwise it sets the text directly. Example: 0 to 50 plain, 50 to 80
     * highlighted count-up, 80 to 60 plain.
     */
    private void updateAccountBalanceByNumber(final BigDecimal oldAmount, final BigDecimal newAmount) {
        if (oldAmount.compareTo(BigDecimal.ZERO) > 0
                && newAmount.compareTo(oldAmount) > 0
                && backgroundSlipColorHighlighted != -1) {

            highlightBalanceIncrease(oldAmount, newAmount, profileMenuItemSlipText, profileMenuItemSlip);
        } else {
            updateAccountBalanceTextView(accountBalanceFormatter.format(newAmount), profileMenuItemSlipText);
        }

        // The cache is updated at once, even while a highlight animation is still counting toward
        // this value.
        oldAccountBalanceBigDecimal = newAmount;
    }

    private void updateAccountBalanceByString(String accountBalance) {
        // String balances are shown as given, with no formatting and no animation.
        updateAccountBalanceTextView(accountBalance, profileMenuItemSlipText);
        oldAccountBalanceString = accountBalance;
    }

    private void updateAccountBalanceIfDifferent(UserData userData) {
        // Only the cache for the user's balance type is compared and updated; the other cache
        // keeps its last value.
        switch (userData.getBalanceType()) {
            case STRING:
                String accountBalance = userData.getAccountBalance();
                if (!oldAccountBalanceString.equals(accountBalance)) {
                    updateAccountBalanceByString(accountBalance);
                }
                break;
            case BIG_DECIMAL:
                BigDecimal newAmount = userData.getAccountBalanceBigDecimal();
                // compareTo ignores scale, so 10.0 and 10.00 count as equal and cause no redraw.
                if (oldAccountBalanceBigDecimal.compareTo(newAmount) != 0) {
                    updateAccountBalanceByNumber(oldAccountBalanceBigDecimal, newAmount);
                }
                break;
        }
    }

    /**
     * Caps the amount at a quarter of the screen width and auto-sizes it between 1 and 11 sp in
     * steps of 1. Example: 720 px wide gives a 180 px cap, under 200, so padding becomes 6 dp left
     * and 18 dp right; at 1080 px the cap is 270 and padding is left as it is.
     */
    private void updateAccountBalanceTextView(String accountBalance, TextView textView) {
        int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Sizing always targets profileMenuItemSlipText while the text goes to the passed view;
        // every caller here passes that same view, so both land together.
        profileMenuItemSlipText.setMaxWidth(displayWidth / 4);
        if (displayWidth / 4 < 200) {
            profileMenuItemSlipText.setPadding(getPx(6), 0, getPx(18), 0);
        }

        // From API level 27 the platform method is called directly; on older versions auto-size is
        // applied only if the view implements the AndroidX AutoSizeableTextView interface, and is
        // skipped otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            profileMenuItemSlipText.setAutoSizeTextTypeUniformWithConfiguration(1, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        } else if (profileMenuItemSlipText instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) profileMenuItemSlipText).setAutoSizeTextTypeUniformWithConfiguration(1, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        }

        textView.setText(accountBalance);
    }

    @Override
    public int getBadgeCount() {
        return profileMenuItemBadge.getBadgeCount();
    }

    public boolean hideProfileMenu() {
        return profileMenuView.hideProfileMenu();
    }

    /**
     * Registers three store observers keyed by this button; onDetachedFromWindow removes them by
     * the same key.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A user error from the store opens the login menu.
        AccountKit.getInstance().getAccountStore().addUserErrorObserver(this, new Runnable() {
            @Override
            public void run() {
                profileMenuView.showLoginMenu();
            }
        });

        // Refreshes once right away so the button matches the store's state at the moment it is
        // attached.
        updateProfileMenuButtonState(AccountKit.getInstance().getAccountStore().getUserLoginState());
        AccountKit.getInstance().getAccountStore().addUserLoginObserver(this, new AccountStore.OnUserLoginStateChangeListener() {
            @Override
            public void onUserLoginChangeListener(AccountStore.UserLoginState state) {
                updateProfileMenuButtonState(state);

                if (state == AccountStore.UserLoginState.LOGGED_IN) {
                    AccountKit.getInstance().getAccountStore().removeUserLoginObserver(this);

                    // Logins not started by this button's click show the login time here;
                    // button-started ones are handled in the Setup finish callback.
                    if (!loginByProfileButton && showLoginTime) {
                        profileMenuView.showloginTime();
                    }
                }
            }
        });

        AccountKit.getInstance().getAccountStore().addUserObserver(this, new AccountStore.OnUserChangedListener() {
            @Override
            public void onUserChangedListener(UserData userData) {
                // A null user is ignored; otherwise the refresh is skipped when the balance
                // matches the cached one for its type.
                if (userData != null) {
                    switch (userData.getBalanceType()) {
                        case STRING:
                            if (oldAccountBalanceString.equals(userData.getAccountBalance())) {
                                return;
                            }
                            break;
                        case BIG_DECIMAL:
                            if (oldAccountBalanceBigDecimal.equals(userData.getAccountBalanceBigDecimal())) {
                                return;
                            }
                            break;
                    }

                    // Refreshes from the store's current login state rather than from the user
                    // data passed in.
                    updateProfileMenuButtonState(AccountKit.getInstance().getAccountStore().getUserLoginState());
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters everything added in onAttachedToWindow and closes both menus so no popup
        // stays open for a detached button.
        AccountKit.getInstance().getAccountStore().removeUserObserver(this);
        AccountKit.getInstance().getAccountStore().removeUserLoginObserver(this);
        AccountKit.getInstance().getAccountStore().removeUserErrorObserver(this);

        if (profileMenuView != null) {
            profileMenuView.hideProfileMenu();
            profileMenuView.hideLoginMenu();
        }
    }

    /**
     * Lets callers force a refresh from the store's current state, running the same balance update
     * and transition as an observer event.
     */
    public void refreshProfileButtonState() {
        updateProfileMenuButtonState(AccountKit.getInstance().getAccountStore().getUserLoginState());
    }

    @Override
    public void setBadgeCount(int count) {
        profileMenuItemBadge.setBadgeCount(count, true);
    }

    /**
     * Does nothing before setup, since there is no menu yet.
     */
    public void setProfileMenuItems(List<ProfileMenuItem> profileMenuItems) {
        if (profileMenuView != null) {
            profileMenuView.setProfileMenuItems(profileMenuItems);
        }
    }

    /**
     * Each call makes a new Setup, which rebuilds the actions and the menu and replaces any from
     * an earlier call.
     */
    public Setup setup(OnWebLoginFinishedListener onWebLoginFinishedListener,
                       List<ProfileMenuItem> customMenuItems,
                       ProfileMenuView.AnchorConfiguration alignment) {
        return new Setup(onWebLoginFinishedListener, customMenuItems, alignment);
    }

    public void showProfileMenu(boolean showAnimation) {
        profileMenuView.showProfileMenu(showAnimation);
    }

    /**
     * The login menu opens right after the logout action is started, not after its finish listener
     * runs.
     */
    public void signOut(boolean showLoginDialog) {
        logoutProfileAction.execute();
        if (showLoginDialog) {
            profileMenuView.showLoginMenu();
        }
    }

    /**
     * Every state change ends here: it updates the balance and runs the transition, then any state
     * other than LOGGED_IN clears the badge and hides the menu, while LOGGED_IN refreshes the
     * menu's contents.
     */
    private void updateProfileMenuButtonState(AccountStore.UserLoginState state) {
        setProfileMenuButtonIcon(state);

        if (state != AccountStore.UserLoginState.LOGGED_IN) {
            setBadgeCount(0);

            if (profileMenuView != null) {
                profileMenuView.hideProfileMenu();
            }

            return;
        }

        if (profileMenuView != null) {
            profileMenuView.updateProfileMenuState();
        }
    }

    /**
     * Ignores the given user data and refreshes the button from the current login state
     * held by {@link AccountKit}.
     *
     * @param userData
     */
    @Deprecated
    public void updateProfileMenuButtonState(UserData userData) {
        updateProfileMenuButtonState(AccountKit.getInstance().getAccountStore().getUserLoginState());
    }

}
