/*
 * Groups single calls to notification, vibration, canvas, configuration and StrictMode APIs that
 * all exist only from API level 26, so every method here must only run after the caller has
 * checked the SDK version. Most methods take a builder or channel and change one setting on it;
 * the rest create channels, builders or a vibration effect.
 */
package support.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;
import android.os.VibrationEffect;

public abstract class NotificationApiHelper {

    public static void disableChannelVibration(NotificationChannel channel) {
        // Turns vibration off for every notification posted to this channel.
        channel.enableVibration(false);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static void clearVibrationPattern(NotificationChannel channel) {
        // A null pattern removes any custom vibration pattern from the channel.
        channel.setVibrationPattern(null);
    }

    public static Notification.Builder clearTimeoutAfter(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }

    public static Notification.Builder setBadgeIconNone(Notification.Builder builder) {
        // Stops the launcher from showing a badge icon for this notification.
        return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager manager) {
        // Returns null if no channel with this fixed id has been created yet;
        // createFcmFallbackChannel uses the same id.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFcmFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static VibrationEffect oneShotVibration() {
        // A single 100 millisecond pulse at the device's default strength.
        return VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void setGroupAlertDefault(Notification.Builder builder) {
        // GROUP_ALERT_ALL lets both the group summary and its child notifications make sound or
        // vibration.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void setLockscreenHidden(NotificationChannel channel) {
        // Shown on the lock screen with its content hidden.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void setConfigColorMode(Configuration configuration, int colorMode) {
        // Writes the field directly on the given Configuration, changing that object in place.
        configuration.colorMode = colorMode;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Removes the rectangle from the current clip, so later drawing skips that area.
        canvas.clipOutRect(rect);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager manager) {
        // Returns null until createGmsAvailabilityChannel has been used to create the channel.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGmsAvailabilityChannel(String name) {
        // The id must match getGmsAvailabilityChannel.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
