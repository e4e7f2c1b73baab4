/*
 * Tries a background automatic login from a live Activity. Start first adds an invisible
 * full-window pincode overlay. It goes on only when saved login data exists, auto login is enabled
 * and the account store reports the user as logged out; otherwise it just calls the finished
 * listener. When all of these hold, it calls the auto-login-started listener and hands the
 * web-login listener, finished listener, root detection provider and callback behaviour to
 * LoginManager for the login endpoint. The Builder takes the context and the web-login listener up
 * front; the other settings are optional.
 */
package ds.shape.dk.pam.actions;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.AccountStore;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.login.LoginManager;
import ds.shape.dk.pam.login.LoginWebViewClient;
import ds.shape.dk.pam.ui.AutoLoginManager;

import java.util.concurrent.Executors;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.pincode.LoginDataStore;

import overlay.PincodeOverlayView;

public class AutoLoginProfileAction extends ActivityLaunchProfileAction {
    private OnWebLoginFinishedListener onWebLoginFinishedListener;
    private OnAutoLoginStartedInterface onAutoLoginStartedListener;
    /**
     * The default behaviour is used unless the Builder overrides it.
     */
    private LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour = LoginWebViewClient.LoginCallbackBehaviour.Default;
    /**
     * This stays null when the Builder never sets it, and it is passed on without a check.
     */
    public QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider;

    public interface OnAutoLoginStartedInterface {
        void onAutoLoginStarted();
    }

    @Override
    public void start() {
        // A non-Activity context or a finishing Activity gets only the finished callback. No
        // overlay is added and no login starts.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // callbacks
            if (onActionFinishedListener != null) {
                onActionFinishedListener.onFinish();
            }
        } else {
            Activity activity = (Activity) context;
            // The overlay is created and added before the eligibility checks, so it is attached to
            // the window even when auto login is then skipped.
            PincodeOverlayView pincodeOverlay = new PincodeOverlayView(activity);
            pincodeOverlay.setVisibility(View.INVISIBLE);
            // MATCH_PARENT on both axes makes the overlay cover the whole content area; it starts
            // invisible, so nothing shows yet.
            activity.getWindow().addContentView(pincodeOverlay,
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            pincodeOverlay.getPincodeView();
            Executors.newSingleThreadExecutor();
            OnWebLoginFinishedListener.LoginType loginType = OnWebLoginFinishedListener.LoginType.dsPassword;
            AccountKit.getInstance().getAccountStore();
            BiometricManager biometricManager = null;
            FingerprintManagerCompat fingerprintHelper = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                biometricManager = activity.getSystemService(BiometricManager.class);
            } else {
                fingerprintHelper = FingerprintManagerCompat.from(activity);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                biometricManager.canAuthenticate();
            } else {
                if (fingerprintHelper.isHardwareDetected()) {
                    fingerprintHelper.hasEnrolledFingerprints();
                }
            }

            LoginDataStore loginDataStore = new LoginDataStore(activity);
            AutoLoginManager autoLoginManager = new AutoLoginManager(context);

            // Auto login only runs with saved login data, auto login enabled and a logged out user
            if (!loginDataStore.hasLoginData() || !autoLoginManager.isAutoLoginEnabled()
                    || (AccountKit.getInstance().getAccountStore().getUserLoginState() != AccountStore.UserLoginState.LOGGED_OUT)) {
                // This early return skips the started listener, but the action still reports that it finished.
                if (onActionFinishedListener != null) {
                    onActionFinishedListener.onFinish();
                }
                return;
            }

            // This listener is called only after all three checks pass, just before the login
            // begins.
            if (onAutoLoginStartedListener != null) {
                onAutoLoginStartedListener.onAutoLoginStarted();
            }

            // A new LoginManager is created for every login that starts.
            LoginManager loginManager = new LoginManager(true);

            // On this path start does not call the finished listener itself; the listener is
            // passed to startBackground along with the others. The first check has already shown
            // that the context is an Activity.
            loginManager.startBackground((Activity) context, onWebLoginFinishedListener, onActionFinishedListener, rootDetectionProvider, loginCallbackBehaviour, WebEndPoint.login);

        }
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<AutoLoginProfileAction, AutoLoginProfileAction.Builder> {
        /**
         * The web-login listener is required at construction, unlike the other settings, which
         * keep their defaults unless they are set.
         */
        public Builder(Context context, OnWebLoginFinishedListener onWebLoginFinishedListener) {
            super(context);
            object.onWebLoginFinishedListener = onWebLoginFinishedListener;
        }

        public AutoLoginProfileAction.Builder setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
            object.loginCallbackBehaviour = loginCallbackBehaviour;
            return thisObject;
        }

        public AutoLoginProfileAction.Builder setOnAutoLoginStarted(OnAutoLoginStartedInterface onAutoLoginStartedListener) {
            object.onAutoLoginStartedListener = onAutoLoginStartedListener;
            return thisObject;
        }

        /**
         * The provider type is declared in QuickLoginProfileAction and shared with it.
         */
        public AutoLoginProfileAction.Builder setRootDetectionProvider(QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            object.rootDetectionProvider = rootDetectionProvider;
            return thisObject;
        }

        @Override
        public AutoLoginProfileAction.Builder thisObject() {
            return this;
        }

        @Override
        public AutoLoginProfileAction createObject() {
            return new AutoLoginProfileAction();
        }
    }
}
