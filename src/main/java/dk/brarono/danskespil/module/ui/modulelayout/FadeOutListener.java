/*
 * Listener for one fade-out animation that hides its view when the animation ends, counts the end
 * in the shared `AnimationCounter`, and runs the counter's callback once every fade-out has ended.
 */
package dk.brarono.danskespil.module.ui.modulelayout;

import android.animation.Animator;
import android.view.View;

public final class FadeOutListener implements Animator.AnimatorListener {
    public final View view;
    public final ViewSwitcher.AnimationCounter counter;

    public FadeOutListener(View view, ViewSwitcher.AnimationCounter counter) {
        this.view = view;
        this.counter = counter;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The listener is removed from the view's reused animator so that a later animation on the
        // same view does not increment this counter.
        view.animate().setListener(null);
        // `INVISIBLE` keeps the faded view in the layout while hiding it.
        view.setVisibility(View.INVISIBLE);
        synchronized (counter) {
            counter.finishedCount++;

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
