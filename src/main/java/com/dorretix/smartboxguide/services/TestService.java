/*
 * Runs as a started service that puts up or takes down a foreground call-in-progress notification.
 * An ANSWER_CALL action shows it with the caller name carried in the intent; any other action,
 * STOP_CALL included, removes it.
 */
package com.dorretix.smartboxguide.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorretix.smartboxguide.CallNotificationBuilder;

public class TestService extends Service {

    public static final String ACTION_ANSWER_CALL = "ANSWER_CALL";
    public static final String STOP_CALL = "STOP_CALL";

    public TestService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The starting intent and its action must be non-null, since getAction().equals is called
        // directly.
        if (intent.getAction().equals(ACTION_ANSWER_CALL)) {
            // Status 2 is passed straight to CallNotificationBuilder, which decides how that
            // status is displayed.
            setCallInProgressNotification(2,
                    intent.getStringExtra("CALLER_NAME_NOTIFICATION"));
        } else {
            removeCallInProgressNotification();
        }
        // After the system kills the service it is not recreated, so a call notification does not
        // come back on its own.
        return Service.START_NOT_STICKY;
    }

    private void removeCallInProgressNotification() {
        // Passing true removes the notification together with leaving the foreground state.
        stopForeground(true);
    }

    private void setCallInProgressNotification(int callStatus, String callerName) {
        Notification callInProgressNotification =
                CallNotificationBuilder.getCallInProgressNotification(this, callStatus, callerName);
        // The same notification id is used on every answer, so a repeated answer replaces the
        // notification instead of adding a second one.
        startForeground(313388, callInProgressNotification);
    }
}
