/*
 * Makes the given TextView INVISIBLE when an animation ends, so a faded-out text stays hidden but
 * keeps its layout space; the start, cancel and repeat callbacks do nothing.
 */
package dk.brarono.cryptokid.view;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

public final class HideOnEndListener implements Animator.AnimatorListener {
    public final TextView view;

    public HideOnEndListener(TextView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
