/*
 * Listener for one fade-in animation that counts its end in the shared `AnimationCounter` and runs
 * the counter's callback when the last animation ends.
 */
package dk.brarono.danskespil.module.ui.modulelayout;

import android.animation.Animator;
import android.view.View;

public final class FadeInListener implements Animator.AnimatorListener {
    public final View view;
    public final ViewSwitcher.AnimationCounter counter;

    public FadeInListener(View view, ViewSwitcher.AnimationCounter counter) {
        this.view = view;
        this.counter = counter;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // `view.animate()` returns the view's one reused animator, so the listener is removed to
        // keep later animations on this view from counting here.
        view.animate().setListener(null);
        synchronized (counter) {
            counter.finishedCount++;

            // The check and the increment happen under the counter's lock, so only the listener
            // that reaches the total runs the callback.
            if (counter.finishedCount == counter.totalCount && counter.callback != null) {
                counter.callback.onAllFinished();
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
