/*
 * Fades a list of views in from alpha 0 to 1 and counts the finished animations with a shared
 * `AnimationCounter`. Each non-null view gets a `FadeInListener`, and the counter fires a
 * `CallbackRunner` built around the switch callback once all of them have ended.
 */
package dk.brarono.danskespil.module.ui.modulelayout;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Collections;
import java.util.List;

import adapters.SwitchCallbackAdapter;
import listeners.CallbackRunner;

public final class FadeInAction implements ViewSwitcher.Action {
    public final ViewSwitcher switcher;
    public final List<View> views;
    public final ViewSwitcher.SwitchCallback callback;

    public FadeInAction(ViewSwitcher switcher, List<View> views, SwitchCallbackImpl callback) {
        this.switcher = switcher;
        this.views = views;
        this.callback = callback;
    }

    @Override
    public final void perform() {
        ViewSwitcher.SwitchCallback switcherCallback = callback;
        SwitchCallbackAdapter adapter = new SwitchCallbackAdapter(switcherCallback);
        // Null entries are left out of the total. For example, [a, null, b] gives 3 - 1 = 2
        // animations to wait for.
        ViewSwitcher.AnimationCounter counter = new ViewSwitcher.AnimationCounter(
                views.size() - Collections.frequency(views, null));
        counter.callback = new CallbackRunner(adapter);

        // With no non-null views the total is 0, no listener will ever fire, so the callback is
        // run right away.
        if (counter.finishedCount == counter.totalCount) {
            counter.callback.onAllFinished();
        }

        for (final View view : views) {
            if (view != null) {
                // The view is first made transparent but visible and enabled, so the animation
                // starts from alpha 0.
                view.setAlpha(0);
                view.setEnabled(true);
                view.setVisibility(View.VISIBLE);
                view.animate()
                        .alpha(1)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new FadeInListener(view, counter));
            }
        }
    }
}
