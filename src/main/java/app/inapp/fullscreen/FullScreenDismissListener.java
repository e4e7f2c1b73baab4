/*
 * Click listener that closes a FullScreenActivity: if the activity's display handler is set, it
 * reports a dismissed resolution together with the value from activity.i(), then it finishes the
 * activity.
 */
package app.inapp.fullscreen;

import android.view.View;

import com.urbanairship.iam.fullscreen.FullScreenActivity;

import ye.ResolutionInfo;
import ye.DisplayHandler;

public final class FullScreenDismissListener implements View.OnClickListener {
    public final FullScreenActivity activity;

    public FullScreenDismissListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = FullScreenActivity.k;
        FullScreenActivity activity = this.activity;
        DisplayHandler displayHandler = activity.d;
        if (displayHandler != null) {
            displayHandler.finished(ResolutionInfo.dismissed(), activity.i());
        }
        // Runs with or without a handler, so a click here always closes the screen.
        activity.finish();
    }
}
