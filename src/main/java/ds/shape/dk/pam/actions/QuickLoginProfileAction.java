/*
 * Shows a quick login dialog whose kind depends on whether the pin code manager holds a saved
 * login. With a saved login, the dialog's action clears the credentials and reports finish.
 * Without one, it opens the login screen with the web login and finish listeners, the root
 * detection provider and the callback behaviour. The builder must get the activity and web login
 * listener, and it creates the pin code manager from that activity. When dismissOnRotation is set,
 * an orientation listener closes the dialog once the configuration orientation changes.
 */
package ds.shape.dk.pam.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnActionStartedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.login.LoginActivity;
import ds.shape.dk.pam.login.LoginWebViewClient;
import ds.shape.dk.pam.ui.QuickLoginDialog;

import app.pincode.LoginManager2;

public class QuickLoginProfileAction extends BaseProfileAction {

    private LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour = LoginWebViewClient.LoginCallbackBehaviour.Default;
    public boolean dismissOnRotation;
    private Activity activity;
    /**
     * Last seen configuration orientation, a portrait or landscape constant rather than a sensor
     * angle.
     */
    private int rotation;
    /**
     * Only one listener is kept so that a later dialog can disable the one left from an earlier
     * call.
     */
    private OrientationEventListener orientationEventListener;
    private LoginManager2 pincodeManager;
    public RootDetectionProvider rootDetectionProvider;
    private OnWebLoginFinishedListener onWebLoginFinishedListener;

    /**
     * Records the current orientation and swaps in a fresh sensor listener. Sensor callbacks then
     * compare configuration orientations, so small tilts that do not flip the layout never close
     * the dialog.
     */
    private void dismissOnRotation(Dialog dialog) {
        final Context context = dialog.getContext();
        rotation = context.getResources().getConfiguration().orientation;

        try {

            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }

            orientationEventListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int i) {
                    // The angle argument is ignored; only a real portrait to landscape switch
                    // counts.
                    int newRotation = context.getResources().getConfiguration().orientation;

                    if (rotation != newRotation) {
                        rotation = newRotation;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            };

            // Disables the sensor on any dismissal, by the user or by rotation, so events stop
            // reaching a closed dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (orientationEventListener != null) {
                        orientationEventListener.disable();
                    }
                }
            });
            orientationEventListener.enable();

        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Public so the finish listener can be replaced after building, before start passes it to
     * either dialog branch.
     */
    public void setOnActionFinishedListener(OnActionFinishedListener onActionFinishedListener) {
        this.onActionFinishedListener = onActionFinishedListener;
    }

    @Override
    public void start() {
        if (onActionStartedListener != null) {
            onActionStartedListener.onStart();
        }

        Dialog pinDialog;
        // The saved login decides the dialog type: turning quick login off when one exists,
        // turning it on when none does.
        if (pincodeManager.hasSavedLogin()) {
            pinDialog = new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.DISABLE_QUICK_LOGIN, activity)
                    .useFingerprint(true)
                    .onAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Credentials are cleared before the finish listener runs, so
                            // listeners see the login already gone.
                            pincodeManager.clearCredentials();
                            if (onActionFinishedListener != null) {
                                onActionFinishedListener.onFinish();
                            }
                        }
                    })
                    .setRootDetectionProvider(rootDetectionProvider)
                    .show();
        } else {
            pinDialog = new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.ENABLE_QUICK_LOGIN, activity)
                    .useFingerprint(true)
                    .onAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The finish listener is handed to the login screen rather than
                            // invoked here.
                            activity.startActivity(LoginActivity.getIntent(activity, onWebLoginFinishedListener, onActionFinishedListener,
                                    true, rootDetectionProvider, null, null, false, false, loginCallbackBehaviour));
                        }
                    })
                    .setRootDetectionProvider(rootDetectionProvider)
                    .show();
        }

        // Tracking starts after show so the dialog instance it watches is the one on screen.
        if (dismissOnRotation) {
            dismissOnRotation(pinDialog);
        }
    }

    /**
     * Private so instances come only from the nested builder, which also sets the activity and pin
     * code manager that start needs.
     */
    private QuickLoginProfileAction() {

    }

    //builder
    public static class Builder extends BaseProfileAction.Builder<QuickLoginProfileAction, Builder> {

        public Builder(Activity activity, OnWebLoginFinishedListener listener) {
            // The base builder has already created the action by this point, so its fields can be
            // set directly.
            object.activity = activity;
            object.pincodeManager = new LoginManager2<>(null, true, null, activity);
            object.onWebLoginFinishedListener = listener;
        }

        public Builder dismissDialogOnRotation(boolean dismissOnRotation) {
            object.dismissOnRotation = dismissOnRotation;
            return thisObject;
        }

        public Builder setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
            object.loginCallbackBehaviour = loginCallbackBehaviour;
            return thisObject;
        }

        public Builder setRootDetectionProvider(RootDetectionProvider provider) {
            object.rootDetectionProvider = provider;
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public QuickLoginProfileAction createObject() {
            return new QuickLoginProfileAction();
        }
    }

    /**
     * Passed on to both dialog types and to the login screen.
     */
    public interface RootDetectionProvider {
        boolean isRooted();
    }
}
