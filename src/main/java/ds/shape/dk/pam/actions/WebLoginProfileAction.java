/*
 * Starts the web login flow from a context. If the context is a finishing Activity, the action
 * only reports that it finished. If the context is not an Activity, LoginActivity is launched in a
 * new task. For an Activity, a hidden pincode overlay is added to its window, and stored login
 * data then decides between a background login through LoginManager and the full LoginActivity
 * screen. The Builder fills in the listener, the root detection provider, the callback behaviour
 * and the optional test credentials that these paths pass along.
 */
package ds.shape.dk.pam.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.login.LoginActivity;
import ds.shape.dk.pam.login.LoginManager;
import ds.shape.dk.pam.login.LoginWebViewClient;

import java.util.concurrent.Executors;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.pincode.LoginDataStore;

import overlay.PincodeOverlayView;

public class WebLoginProfileAction extends ActivityLaunchProfileAction {

    private OnWebLoginFinishedListener onWebLoginFinishedListener;
    public QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider;

    /**
     * Defaults to Default, so each launch path receives a non-null behaviour unless the Builder is
     * given null.
     */
    private LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour = LoginWebViewClient.LoginCallbackBehaviour.Default;

    /**
     * Stays null unless test credentials are set; start then passes null as both the username and
     * the password.
     */
    private TestUserCredentials testUserCredentials;

    /**
     * Holds the username and password that start hands to LoginActivity, stored exactly as given.
     */
    public static class TestUserCredentials {
        public final String username;
        public final String password;

        public TestUserCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    @Override
    public void start() {
        String testUserMitID = testUserCredentials != null ? testUserCredentials.username : null;
        String testUserPassword = testUserCredentials != null ? testUserCredentials.password : null;

        Context context = this.context;
        // Only an Activity context can be finishing; any other context opens LoginActivity directly.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // The activity is finishing: report the action as finished without logging in.
            if (onActionFinishedListener != null)
                onActionFinishedListener.onFinish();
            return;
        }

        if (!(context instanceof Activity)) {
            Intent intent = LoginActivity.getIntent(context, onWebLoginFinishedListener, onActionFinishedListener, false, rootDetectionProvider, testUserMitID, testUserPassword, false, false, loginCallbackBehaviour);
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // From here the context is an Activity.
        Activity activity = (Activity) this.context;
        // The overlay is made invisible and sized to fill the whole window before it is added to
        // the activity's content.
        final PincodeOverlayView pincodeView = new PincodeOverlayView(activity);
        pincodeView.setVisibility(View.INVISIBLE);
        activity.getWindow().addContentView(pincodeView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        pincodeView.getPincodeView();

        Executors.newSingleThreadExecutor();
        OnWebLoginFinishedListener.LoginType type = OnWebLoginFinishedListener.LoginType.dsPassword;
        AccountKit.getInstance().getAccountStore();

        // Biometric availability is queried, but the result is not used.
        BiometricManager biometricManager = null ;
        FingerprintManagerCompat biometricSupport = null ;
        if (Build.VERSION.SDK_INT >= 29) {
             biometricManager = activity.getSystemService(BiometricManager.class);
        } else {
             biometricSupport = FingerprintManagerCompat.from(activity);
        }
        if (Build.VERSION.SDK_INT >= 29) {
           biometricManager.canAuthenticate();
        } else {
            if(biometricSupport.isHardwareDetected()==false||biometricSupport.hasEnrolledFingerprints()){

            }
        }
        // Stored login data picks the path. With stored data, LoginManager runs the login in the
        // background on this activity against WebEndPoint.login. Without it, the LoginActivity
        // screen opens and receives the test credentials, if any.
        LoginDataStore loginDataStore = new LoginDataStore(context);
        if (loginDataStore.hasLoginData()) {

            new LoginManager().startBackground((Activity) WebLoginProfileAction.this.context, onWebLoginFinishedListener, onActionFinishedListener, rootDetectionProvider, loginCallbackBehaviour, WebEndPoint.login);

        } else {

            // Unlike the path for a context that is not an Activity, no NEW_TASK flag is added, so
            // the screen opens in the activity's own task.
            context.startActivity(LoginActivity.getIntent(context, onWebLoginFinishedListener, onActionFinishedListener, false, rootDetectionProvider, testUserMitID, testUserPassword, false, false, loginCallbackBehaviour));
        }

    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<WebLoginProfileAction, WebLoginProfileAction.Builder> {

        /**
         * The login listener is required at construction; the other settings are optional and keep
         * their defaults.
         */
        public Builder(Context context, OnWebLoginFinishedListener onWebLoginFinishedListener) {
            super(context);
            object.onWebLoginFinishedListener = onWebLoginFinishedListener;
        }

        public Builder setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
            object.loginCallbackBehaviour = loginCallbackBehaviour;
            return thisObject;
        }

        public WebLoginProfileAction.Builder setRootDetectionProvider(QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            object.rootDetectionProvider = rootDetectionProvider;
            return thisObject;
        }

        /**
         * Passing null clears any earlier credentials, so start then passes null for both values.
         */
        public WebLoginProfileAction.Builder setTestUserCredentials(TestUserCredentials testUserCredentials) {
            object.testUserCredentials = testUserCredentials;
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public WebLoginProfileAction createObject() {
            return new WebLoginProfileAction();
        }
    }
}
