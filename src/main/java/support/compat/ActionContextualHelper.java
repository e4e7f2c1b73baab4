/*
 * Sets whether a notification action is contextual, passing the flag straight to the builder.
 */
package support.compat;

import android.app.Notification;

public final class ActionContextualHelper {
    public static void applyContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }
}
