/*
 * Builds the quick login profile menu item: its title names fingerprint or PIN login depending on
 * whether the device can use biometrics, and its switch shows whether a login is saved. The
 * Builder computes the label and builds a QuickLoginProfileAction, then creates a LoginManager2 to
 * read the saved-login state. It also replaces the action's finish listener with a wrapper that
 * updates the switch first and then calls the listener the action already had. refresh() updates
 * the switch the same way at any other time.
 */
package ds.shape.dk.pam.items;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import app.pincode.LoginDataStore;
import app.pincode.LoginManager2;
import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * The {@link ProfileMenuItem} of type {@link BaseProfileAction} that is used for Signing in using a PIN or Fingerprint.
 */
public class QuickLoginProfileMenuItem extends TitleWithSwitchProfileMenuItem<BaseProfileAction> {
    /**
     * Set only in the Builder constructor. Both refresh() and the wrapped finish listener call
     * hasSavedLogin() on it to decide whether the switch is on.
     */
    private LoginManager2 pincodeManager;

    // Picks the fingerprint or the pincode label depending on whether biometric authentication is available.
    private static String getLabel(Activity activity) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        OnWebLoginFinishedListener.LoginType loginDataProtectionProviderID =
                OnWebLoginFinishedListener.LoginType.dsPassword;

        AccountKit.getInstance().getAccountStore();

        FingerprintManagerCompat fingerprintHelper = null;
        BiometricManager biometricManager = null;

        int fingerPrintResponse;

        // On API 29 (Q) and later the platform BiometricManager answers in a single call. Older
        // devices use FingerprintManagerCompat, so only one of the two managers is ever non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            biometricManager = activity.getSystemService(BiometricManager.class);
        } else {
            fingerprintHelper = FingerprintManagerCompat.from(activity);
        }

        // Repeats the same SDK test as the block above, so the manager dereferenced here is always
        // the one that was assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // canAuthenticate() returns one of the BIOMETRIC_* codes. Only BIOMETRIC_SUCCESS
            // selects the fingerprint label.
            fingerPrintResponse = biometricManager.canAuthenticate();
        } else {
            // Translates the compat checks into the same BiometricManager codes, so the comparison
            // below works on every API level. Missing hardware is checked before enrollment, so a
            // device without a sensor reports NO_HARDWARE.
            if (!fingerprintHelper.isHardwareDetected()) {
                fingerPrintResponse = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
            } else if (!fingerprintHelper.hasEnrolledFingerprints()) {
                fingerPrintResponse = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
            } else {
                fingerPrintResponse = BiometricManager.BIOMETRIC_SUCCESS;
            }
        }

        // Every error code maps to false. For example, a device with a sensor but no enrolled
        // fingerprint gets NONE_ENROLLED and shows the PIN label.
        boolean isFingerPrintAvailable = fingerPrintResponse == BiometricManager.BIOMETRIC_SUCCESS;

        LoginDataStore lds = new LoginDataStore(activity);

        // The label is chosen once, when the builder runs. It does not change later if the user
        // enrolls a fingerprint.
        return getQuickLoginLabel(activity, isFingerPrintAvailable);
    }

    /**
     * Maps true to the fingerprint string resource and false to the pincode string resource.
     */
    private static String getQuickLoginLabel(Context context, boolean isFingerPrintAvailable) {
        return context.getString(
                isFingerPrintAvailable ?
                        R.string.ds_shape_dk_pam_login_type_fingerprint : R.string.ds_shape_dk_pam_login_type_pincode);
    }

    /**
     * Refresh the accessory view of this profile menu item with whether a saved pin exists.
     */
    public void refresh() {
        // Call this after a login has been saved or removed outside this item's action, so the
        // switch shows the current state.
        getAccessoryView().setChecked(pincodeManager.hasSavedLogin());
    }

    /**
     * Private, so only Builder.createObject() creates instances. Their fields are then filled in
     * by the builder chain.
     */
    private QuickLoginProfileMenuItem() {
    }

    static public class Builder extends TitleWithSwitchProfileMenuItem.InternalBuilder<QuickLoginProfileMenuItem, Builder> {

        /**
         * The super call computes the label and builds the action first. The InternalBuilder
         * constructor then stores both on object and creates the switch, so the object and its
         * switch exist by the time the next lines run.
         */
        public Builder(Activity activity, OnWebLoginFinishedListener loginFinishedListener) {
            super(
                    getLabel(activity),
                    new QuickLoginProfileAction.Builder(activity, loginFinishedListener).build(),
                    activity);

            // Must be assigned before the switch is initialised on the next line and before the
            // finish listener below can fire, because both read it.
            object.pincodeManager = new LoginManager2<>(null, true, null, activity);
            // Sets the initial switch state to whether a saved login exists when the item is
            // built.
            object.getAccessoryView().setChecked(object.pincodeManager.hasSavedLogin());
            // Keeps the listener the action was built with before it is replaced, so the wrapper
            // can still call it.
            final OnActionFinishedListener onActionFinishedListener =
                    object.baseProfileAction.onActionFinishedListener;
            ((QuickLoginProfileAction) object.baseProfileAction).setOnActionFinishedListener(new OnActionFinishedListener() {
                @Override
                public void onFinish() {
                    // Updates the switch after the action finishes, for example after a PIN was
                    // saved or deleted.
                    object.getAccessoryView().setChecked(object.pincodeManager.hasSavedLogin());
                    // The original listener may be null; in that case only the switch is updated.
                    if (onActionFinishedListener != null) onActionFinishedListener.onFinish();
                }
            });
        }

        /**
         * Denotes whether this action should dismiss any showing prompts or windows during a device
         * rotation.
         *
         * @param dismissOnRotation <p>true then all currently showing prompts or windows will be closed.</p>
         *                          <p>false if this action should ignore the configuration change.</p>
         */
        public Builder dismissDialogOnRotation(boolean dismissOnRotation) {
            ((QuickLoginProfileAction) object.baseProfileAction).dismissOnRotation = dismissOnRotation;
            // Writes straight into the action built in the constructor, then returns the builder
            // so calls can be chained.
            return thisObject;
        }

        /**
         * Sets the provider used by the quick login action for root detection.
         */
        public Builder setRootDetectionProvider(QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            ((QuickLoginProfileAction) object.baseProfileAction).rootDetectionProvider = rootDetectionProvider;
            // Writes straight into the action built in the constructor, then returns the builder
            // so calls can be chained.
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public QuickLoginProfileMenuItem createObject() {
            // Supplies the empty instance that the builder chain fills in through object.
            return new QuickLoginProfileMenuItem();
        }
    }
}
