/*
 * Runs off the main thread, takes the switcher's `animationLock` so switches run one at a time,
 * and then posts the fade-out step to the switcher's handler.
 */
package dk.brarono.danskespil.module.ui.modulelayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public final class ViewSwitchTask implements Runnable {
    public final ViewSwitcher switcher;
    public final List<View> views;
    public final List<View> oldViews;

    public ViewSwitchTask(ViewSwitcher switcher, ArrayList<View> views, ArrayList<View> oldViews) {
        this.switcher = switcher;
        this.views = views;
        this.oldViews = oldViews;
    }

    @Override
    public final void run() {
        Semaphore lock = switcher.animationLock;
        try {
            // `acquire` blocks this worker thread while another switch holds the permit, instead
            // of blocking the thread that posts to the handler.
            lock.acquire();
            switcher.handler.post(new FadeOutRunnable(switcher, views, oldViews));
        } catch (InterruptedException e) {
            lock.release();
        }
    }
}
