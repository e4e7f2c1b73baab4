// Stand-in for Airship's UALog (Airship SDK, not served): writes to the Android log.
package com.urbanairship;

import android.util.Log;

import java.util.Locale;

public final class UALog {

    private static final String TAG = "Airship";

    private UALog() {
    }

    public static void d(Throwable throwable, String message, Object... args) {
        Log.d(TAG, format(message, args), throwable);
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}
