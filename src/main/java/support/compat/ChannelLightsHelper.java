/*
 * Queries whether a notification channel shows lights, discarding the answer, and clears
 * outColorSpace on bitmap decode options.
 */
package support.compat;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

public final class ChannelLightsHelper {
    public static void checkShouldShowLights(NotificationChannel channel) {
        channel.shouldShowLights();
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
