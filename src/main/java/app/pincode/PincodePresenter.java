/*
 * Adapts a PincodeView to the pin source and login listener contracts. Each request clears the
 * entered pin and progress, shows the notification and routes the view's pin or poisoned event to
 * the given callback. An error vibrates when haptic feedback is enabled, shows the message and
 * clears the entry.
 */
package app.pincode;

import dk.brarono.cryptokid.view.PincodeView;

import ds.shape.dk.pam.HapticFeedbackConfig;
import ds.shape.dk.pam.PAM;

public final class PincodePresenter implements PinSource, LoginListener {
  public final PincodeView pincodeView;

  public PincodePresenter(PincodeView pincodeView) {
    this.pincodeView = pincodeView;
  }

  @Override
  public void requestPin(String notification, final PinCallback callback) {
    // Reset the entered pin and its progress before asking again
    pincodeView.enteredPin = "";
    pincodeView.progressView.setProgress(0);
    pincodeView.setDefaultText(notification);
    // A poisoned view reports the request as unavailable; a completed pin goes to onPin.
    pincodeView.setOnPincode(new PincodeView.PinCodeListener() {
          @Override
          public void onPoisoned() {
            callback.onUnavailable();
          }

          @Override
          public void onPinCode(String pinCode) {
            callback.onPin(pinCode);
          }
        });
  }

  @Override
  public void showError(String notification) {
    // Vibrates only when the configured haptic setting is the Enabled variant; the config is
    // fetched once for the check and again for the cast.
    if (PAM.getPinScreenHapticFeedbackConfig() instanceof HapticFeedbackConfig.Enabled) {
      ((HapticFeedbackConfig.Enabled) PAM.getPinScreenHapticFeedbackConfig()).performLongVibration(pincodeView);
    }

    pincodeView.notifier.setNotifyText(notification);
    // Clearing the entry after an error lets the user start the next pin from an empty field with
    // zero progress.
    pincodeView.enteredPin = "";
    pincodeView.progressView.setProgress(0);
  }

  @Override
  public void cancel() {
    // Do nothing
  }

  @Override
  public void setShowFingerprint(boolean showFingerprint) {
    pincodeView.setShowFingerprint(showFingerprint);
  }
}
