package com.meldelio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.meldelio.notificationmanager.model.MeldelioNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Builds and posts notifications for an MeldelioNotification, honoring the feature switch and the
 * display mode.
 */
public class NotificationSender extends BaseNotifier {

  /**
   * Counter of notifications
   */
  public int notificationCounter = 0;

  /**
   * The application context
   */
  public Context context;

  /**
   * Sound of the notification
   */
  public Uri     sound;

  /**
   * Creates a notification sender for the given context
   *
   * @param context the application context
   */
  public NotificationSender(Context context) {
    this.context = context;
    // Use a silent sound for notifications
    sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.silent);
  }

  /**
   * Show a notification
   *
   * @param notification the notification to display
   */
  public void show(MeldelioNotification notification) {
    // Nothing is built or posted while notifications are disabled in the feature settings.
    if (!Meldelio.getSettings().getFeatureSettings().areNotificationsEnabled()) {
      return;
    }

    if (notification == null) {
      Logger.warn("Unable to show notification. The specified notification is null.");
      return;
    }

    if (notification.getMessage() == null || notification.getMessage().isEmpty()) {
      Logger.warn("Unable to show notification. The specified notification has a null or empty body.");
    }

    // The channel id must match the one registered in createNotificationChannel2.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "meldelio_default_notification_channel");
    if (notification.getTitle() != null) {
      builder.setContentTitle(notification.getTitle());
    }

    builder.setContentText(notification.getMessage());

    // Get small icon from external sources. Associate to Notification.icon property
    String notificationSmallIcon = notification.getSmallIcon();
    int resourceId;

    // Icon rules: null or "meldelio_icon" uses the SDK icon, and "app_icon" uses the application
    // icon. A numeric string is taken as a resource id; any other value is looked up as a drawable
    // name in the app package.
    if (notificationSmallIcon == null || notificationSmallIcon.equals("meldelio_icon")) {
      builder.setSmallIcon(R.drawable.notification_icon);
    } else if (notificationSmallIcon.equals("app_icon")) {
      builder.setSmallIcon(context.getApplicationInfo().icon);
    } else {
      try {
        resourceId = Integer.parseInt(notificationSmallIcon);
      } catch (NumberFormatException ex) {
        resourceId = context.getResources().getIdentifier(notificationSmallIcon, "drawable", context.getPackageName());
      }

      // getIdentifier returns 0 when no drawable matches, and "0" parses to 0, so both fall back
      // to the SDK icon.
      if (resourceId != 0) {
        builder.setSmallIcon(resourceId);
      } else {
        builder.setSmallIcon(R.drawable.notification_icon);

        if (Logger.isLoggingEnabled()) {
          Logger.error(String.format("Unable to set the small icon of the notification. Could not find resource with id %s.", notificationSmallIcon));
        }
      }
    }

    boolean sendNotification = false;
    // FOREGROUND posts only while the app is in the foreground. ALWAYS always posts. Any other
    // value posts without setting a priority.
    switch (notification.getDisplay()) {
      case FOREGROUND:
        sendNotification = Meldelio.getLifecycleManager().isAppInForeground();
        if (sendNotification) {
          builder.setPriority(Notification.PRIORITY_HIGH);
        }
        break;
      case ALWAYS:
        builder.setPriority(Notification.PRIORITY_HIGH);
        sendNotification = true;
        break;
      case BACKGROUND:
        sendNotification = !Meldelio.getLifecycleManager().isAppInForeground();
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        break;
      default:
        sendNotification = true;
        break;
    }

    // Before API 26 the sound is set per notification; from 26 on it comes from the channel.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      builder.setSound(sound);
    } else {
      createNotificationChannel2();
    }

    if (sendNotification) {
      // send notification
      NotificationManagerCompat manager = NotificationManagerCompat.from(context);

      int id;
      if (notification.getId() != null) {
        id = notification.getId();
      } else {
        id = notificationCounter++;
      }
      manager.notify(null, id, builder.build());
    }
  }

  public void createNotificationChannel2() {
    if (!Meldelio.getSettings().getFeatureSettings().areNotificationsEnabled()) {
      return;
    }

    // Create the NotificationChannel, but only on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Recreating an existing channel updates only its name and description; importance and sound
      // keep the values first registered.
      CharSequence name = "Meldelio";
      String description = "The channel for notifications sent through the Meldelio SDK";
      int importance = NotificationManager.IMPORTANCE_HIGH;
      AudioAttributes audioAttributes = new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .setUsage(AudioAttributes.USAGE_NOTIFICATION)
          .build();
      NotificationChannel channel = new NotificationChannel("meldelio_default_notification_channel", name, importance);
      channel.setDescription(description);
      channel.setSound(sound, audioAttributes);

      // Register the channel
      NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }
}
