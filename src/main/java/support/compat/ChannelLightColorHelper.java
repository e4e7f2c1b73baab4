/*
 * One wrapper reads a notification channel's light color and discards it; the other clears
 * outConfig on bitmap decode options.
 */
package support.compat;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

public final class ChannelLightColorHelper {
    public static void readLightColor(NotificationChannel channel) {
       channel.getLightColor();
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
