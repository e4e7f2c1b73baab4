/*
 * Changes the auto-login setting without showing any screen: when the pincode login manager
 * reports a saved login, auto login is toggled, otherwise it is switched off. Inside start, the
 * started listener is called first and the finished listener last, both synchronously. The Builder
 * creates both managers from the given activity.
 */
package ds.shape.dk.pam.actions;

import android.app.Activity;

import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.ui.AutoLoginManager;

import app.pincode.LoginManager2;

public class AutoLoginChangeProfileAction extends BaseProfileAction {
    private Activity activity;
    private AutoLoginManager autoLoginManager;
    private LoginManager2 pincodeManager;

    /**
     * This public setter on the action itself works alongside the builder's setOnActionFinished.
     */
    public void setOnActionFinishedListener(OnActionFinishedListener onActionFinishedListener) {
        this.onActionFinishedListener = onActionFinishedListener;
    }

    @Override
    public void start() {
        if (onActionStartedListener != null) {
            onActionStartedListener.onStart();
        }

        // Without a saved login, auto login can only end up disabled, never turned on.
        if (pincodeManager.hasSavedLogin()) {
            autoLoginManager.toggleAutoLogin();
        } else {
            autoLoginManager.disableAutoLogin();
        }

        if (onActionFinishedListener != null) {
            onActionFinishedListener.onFinish();
        }
    }

    private AutoLoginChangeProfileAction() {
    }

    public static class Builder extends BaseProfileAction.Builder<AutoLoginChangeProfileAction, AutoLoginChangeProfileAction.Builder> {
        public Builder(Activity activity) {
            object.activity = activity;
            object.autoLoginManager = new AutoLoginManager(activity);
            object.pincodeManager = new LoginManager2<>(null, true, null, activity);
        }

        @Override
        public AutoLoginChangeProfileAction.Builder thisObject() {
            return this;
        }

        @Override
        public AutoLoginChangeProfileAction createObject() {
            return new AutoLoginChangeProfileAction();
        }
    }
}
