package app.inapp.fullscreen;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.iam.fullscreen.FullScreenActivity;

import ye.a0_2;
import ye.f_2;
import ye.j_2;

public final class FullScreenAdapter extends a0_2 {
    public FullScreenAdapter(j_2 message, FullScreenContent displayContent) {
        super(message, displayContent.media);
    }

    @Override
    public final void c(Context context, f_2 displayHandler) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity; handler,
        // message and assets travel as extras.
        context.startActivity(new Intent(context, FullScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("display_handler", displayHandler).putExtra("in_app_message", b).putExtra("assets", d));
    }
}
