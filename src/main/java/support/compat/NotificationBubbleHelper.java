/*
 * Clears any bubble metadata on a notification builder by setting it to null.
 */
package support.compat;

import android.app.Notification;

public final class NotificationBubbleHelper {
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
