/*
 * Calls canShowBadge on a notification channel and discards the result.
 */
package support.compat;

import android.app.NotificationChannel;

public final class ChannelBadgeHelper {
    public static void checkCanShowBadge(NotificationChannel channel) {
        channel.canShowBadge();
    }
}
