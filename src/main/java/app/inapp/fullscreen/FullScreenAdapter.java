/*
 * Display adapter that shows a message by starting FullScreenActivity, passing the display
 * handler, the inherited message and the assets as intent extras.
 */
package app.inapp.fullscreen;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.iam.fullscreen.FullScreenActivity;

import ye.MediaDisplayAdapter;
import ye.DisplayHandler;
import ye.InAppMessage;

public final class FullScreenAdapter extends MediaDisplayAdapter {
    public FullScreenAdapter(InAppMessage message, FullScreenContent displayContent) {
        super(message, displayContent.media);
    }

    @Override
    public final void onDisplay(Context context, DisplayHandler displayHandler) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity;
        // the activity receives everything through these three keys.
        context.startActivity(new Intent(context, FullScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("display_handler", displayHandler).putExtra("in_app_message", message).putExtra("assets", assets));
    }
}
