/*
 * Places a full-screen pin overlay over an activity's content and passes pin requests and errors
 * to a presenter bound to the overlay's pin view. The overlay starts invisible.
 * setShowFingerprint(false) fades or snaps it in and hides the soft keyboard,
 * setShowFingerprint(true) takes it out of layout with GONE, and cancel fades it out to invisible.
 * A close tap during a request reports that request as unavailable.
 */
package app.pincode;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import overlay.PincodeOverlayView;

/**
 * Provides pincode layout as an overlay to any Activity window.
 */
public final class PincodeStorage implements PinSource, LoginListener {

    public final PincodeOverlayView overlay;
    public final PincodePresenter presenter;

    /**
     * Needs an activity whose window accepts added content; the overlay is attached once here,
     * sized to match the parent in both directions.
     */
    public PincodeStorage(Activity activity) {
        overlay = new PincodeOverlayView(activity);
        // INVISIBLE is the state setShowFingerprint(false) checks before fading the overlay in and
        // hiding the keyboard.
        overlay.setVisibility(View.INVISIBLE);
        activity.getWindow().addContentView(overlay, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        presenter = new PincodePresenter(overlay.getPincodeView());
    }


    @Override
    public void requestPin(String notification, final PinCallback callback) {
        presenter.requestPin(notification, callback);
        // The close listener is set on each request, so a close tap reports unavailability to this
        // request's callback.
        overlay.setOnClickClose(new PincodeOverlayView.OnClickCloseListener() {
            @Override
            public void onCloseClicked() {
                callback.onUnavailable();
            }
        });
    }

    @Override
    public void cancel() {
        // Fades to transparent and marks the overlay INVISIBLE only when the animation ends.
        overlay.animate().alpha(0F)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restores the INVISIBLE state, so the next setShowFingerprint(false)
                        // fades the overlay in again.
                        overlay.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Do nothing
                    }
                });

        presenter.cancel();
    }

    @Override
    public void showError(String notification) {
        presenter.showError(notification);
    }

    @Override
    public void setShowFingerprint(boolean showFingerprint) {
        if (showFingerprint) {
            // GONE, not INVISIBLE: a later false call then skips the fade-in and keyboard hiding
            // and only sets the overlay visible.
            overlay.setVisibility(View.GONE);
        } else {
            if (overlay.getVisibility() == View.INVISIBLE) {
                // Animates only once the overlay has been laid out; before its first layout it is
                // shown at full alpha straight away.
                if (overlay.isLaidOut()) {
                    overlay.setAlpha(0F);
                    overlay.setVisibility(View.VISIBLE);
                    overlay.animate()
                            .alpha(1F)
                            .setListener(null)
                            .setInterpolator(new AccelerateDecelerateInterpolator());
                } else {
                    overlay.setAlpha(1F);
                    overlay.setVisibility(View.VISIBLE);
                }

                // Relies on the overlay's context being the activity passed to the constructor.
                Activity activity = (Activity) overlay.getContext();

                InputMethodManager inputService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when an input is accepting text and a view has focus,
                // since that view's window token is needed.
                if (inputService.isAcceptingText() && activity.getCurrentFocus() != null) {
                    inputService.hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Reached on every false call, so the overlay ends visible whether it was INVISIBLE,
            // GONE or already shown.
            overlay.setVisibility(View.VISIBLE);
        }

        // The presenter is always told false, whatever this call received.
        presenter.setShowFingerprint(false);
    }

}
