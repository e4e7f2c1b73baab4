/*
 * Sets the semantic action constant on a notification action builder, passing the int unchanged.
 */
package support.compat;

import android.app.Notification;

public final class NotificationActionHelper {
    public static void applySemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
