/*
 * Fades out the old views and hands the fade-in of the new views to the counter's `ActionRunner`.
 * That runner is wrapped around a `FadeInAction`, so the fade-in can follow once every old view
 * has faded.
 */
package dk.brarono.danskespil.module.ui.modulelayout;

import android.view.View;

import java.util.Collections;
import java.util.List;

import runners.ActionRunner;

public final class FadeOutRunnable implements Runnable {
    public final ViewSwitcher switcher;
    public final List<View> views;
    public final List<View> oldViews;

    public FadeOutRunnable(ViewSwitcher switcher, List<View> views, List<View> oldViews) {
        this.switcher = switcher;
        this.views = views;
        this.oldViews = oldViews;
    }

    @Override
    public final void run() {
        SwitchCallbackImpl callback = new SwitchCallbackImpl(switcher);
        ViewSwitcher.Action action = new FadeInAction(switcher, views, callback);
        // Only non-null old views are counted, since only they get a `FadeOutListener`.
        ViewSwitcher.AnimationCounter counter = new ViewSwitcher.AnimationCounter(
                oldViews.size() - Collections.frequency(oldViews, null));
        counter.callback = new ActionRunner(action);

        // With no non-null old views, the count is already complete and the fade-in step is
        // triggered right away.
        if (counter.finishedCount == counter.totalCount) {
            counter.callback.onAllFinished();
        }

        for (final View view : oldViews) {
            if (view != null) {
                // Old views are disabled before they fade, so they cannot take input while they
                // disappear.
                view.setEnabled(false);
                view.animate()
                        .alpha(0)
                        .setInterpolator(switcher.interpolator)
                        .setListener(new FadeOutListener(view, counter));
            }
        }
    }
}
