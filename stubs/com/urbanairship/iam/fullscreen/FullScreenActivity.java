// Stand-in for Airship's in-app FullScreenActivity (Airship SDK, not served): a plain activity that holds the message it is started with
// and reports to its display handler how the message ended.
package com.urbanairship.iam.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import app.inapp.fullscreen.FullScreenContent;
import ye.c0_2;
import ye.f_2;
import ye.j_2;

public class FullScreenActivity extends Activity {

    public static int k;

    /**
     * The display handler from the "display_handler" extra, if any.
     */
    public f_2 d;

    /**
     * The content of the "in_app_message" extra.
     */
    public FullScreenContent i;

    private long createdAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdAt = SystemClock.elapsedRealtime();
        d = (f_2) getIntent().getSerializableExtra("display_handler");
        j_2 message = (j_2) getIntent().getSerializableExtra("in_app_message");
        i = message == null ? null : (FullScreenContent) message.b();
    }

    /**
     * Ends the message by a click on the button with the given id.
     */
    public void c(String buttonId) {
        if (d != null) {
            d.b(new c0_2(buttonId), i());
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
