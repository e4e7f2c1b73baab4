/*
 * Static one-line wrappers around platform calls. They set a view's next keyboard cluster id, read
 * a channel's audio attributes and discard them, and null a decode option's preferred color space.
 */
package support.compat;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.view.View;

public final class ChannelAudioHelper {
    public static void setClusterForwardId(int id, View view) {
        view.setNextClusterForwardId(id);
    }

    public static void readAudioAttributes(NotificationChannel channel) {
        channel.getAudioAttributes();
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
