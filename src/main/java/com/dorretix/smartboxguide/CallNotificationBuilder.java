/*
 * Builds the two support-call notifications on one high-importance channel.
 * getCallInProgressNotification returns an ongoing call-category notification without posting it.
 * createMissedCallNotification posts an auto-cancelling one whose tap opens MainActivity. Both go
 * through builder, which first registers the channel on Android O and later, so neither path
 * depends on the other having run.
 */
package com.dorretix.smartboxguide;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * The notifications of a support call: the ongoing call that TestService shows in the foreground,
 * and a missed call.
 */
public class CallNotificationBuilder {

    /**
     * Channel id shared by both notifications. On Android O and later a notification posted to a
     * channel that was never created is not shown, which is why builder registers it before every
     * build.
     */
    private static final String CHANNEL_ID = "support_calls";
    /**
     * A fixed id, so a later missed call replaces the earlier notification instead of adding a
     * second one.
     */
    private static final int MISSED_CALL_ID = 313389;

    /**
     * Only builds the notification and leaves posting to the caller. setOngoing keeps the user
     * from swiping it away while the call lasts.
     */
    public static Notification getCallInProgressNotification(Context context, int callStatus, String callerName) {
        return builder(context, context.getString(R.string.call_in_progress), callerName)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();
    }

    public static void createMissedCallNotification(Context context, String callerName) {
        // Request code 0 with a plain intent, so every missed call reuses the same PendingIntent.
        // Android 12 and later require a mutability flag.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder(context, context.getString(R.string.missed_call), callerName)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(MISSED_CALL_ID, notification);
    }

    private static NotificationCompat.Builder builder(Context context, String title, String text) {
        // Creating a channel whose id already exists does not reset what the user changed on it,
        // so repeating this on each build only keeps the channel present. Below O channels do not
        // exist and the builder ignores the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.support_calls), NotificationManager.IMPORTANCE_HIGH));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_white)
                .setColor(ContextCompat.getColor(context, R.color.logo_color))
                .setContentTitle(title)
                .setContentText(text);
    }
}
