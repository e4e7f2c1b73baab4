/*
 * Click listener that, on every click, calls the held FullScreenActivity's c method with a value
 * read through its i field; the clicked view is ignored.
 */
package app.inapp.fullscreen;

import android.view.View;

import com.urbanairship.iam.fullscreen.FullScreenActivity;

public final class FullScreenActionListener implements View.OnClickListener {
    public final FullScreenActivity activity;

    public FullScreenActionListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FullScreenActivity activity = this.activity;
        activity.c(activity.i.i);
    }
}
