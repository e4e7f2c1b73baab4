// Stand-in for Airship's in-app FullScreenActivity (Airship SDK, not served): a plain activity that holds the message it is started with
// and reports to its display handler how the message ended.
package com.urbanairship.iam.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import app.inapp.fullscreen.FullScreenContent;
import ye.ResolutionInfo;
import ye.DisplayHandler;
import ye.InAppMessage;

public class FullScreenActivity extends Activity {

    public static int k;

    /**
     * The display handler from the "display_handler" extra, if any.
     */
    public DisplayHandler d;

    /**
     * The content of the "in_app_message" extra.
     */
    public FullScreenContent i;

    private long createdAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdAt = SystemClock.elapsedRealtime();
        d = (DisplayHandler) getIntent().getSerializableExtra("display_handler");
        InAppMessage message = (InAppMessage) getIntent().getSerializableExtra("in_app_message");
        i = message == null ? null : (FullScreenContent) message.getDisplayContent();
    }

    /**
     * Ends the message by a click on the button with the given id.
     */
    public void c(String buttonId) {
        if (d != null) {
            d.finished(new ResolutionInfo(buttonId), i());
        }
        finish();
    }

    /**
     * How long the message has been shown, in milliseconds.
     */
    public long i() {
        return SystemClock.elapsedRealtime() - createdAt;
    }
}
