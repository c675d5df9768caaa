/*
 * Turns incoming FCM data messages into call events. If the stored server-ok flag is false, the
 * message is dropped. A call_type of "2" broadcasts a local close event. Any other type, unless
 * the user is already in a call, either opens WebRtcCallActivity with the ring time still left or
 * posts a missed-call notification, depending on how old the message's time stamp is. Afterwards
 * it tries to post an ordinary notification from the title, body and object fields that opens
 * MainActivity. Token handling is inherited from FireBaseInstanceIDService.
 */
package com.dorretix.smartboxguide.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorretix.smartboxguide.CallNotificationBuilder;
import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.WebRtcCallActivity;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseMessagingService extends FireBaseInstanceIDService {

    public FireBaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Current time in whole seconds, compared with the message's "time" field below.
        Long timeInSecond = System.currentTimeMillis() / 1000;
        // A missing IS_IN_CALL preference counts as not in a call.
        boolean isInCall = PrefsUtil.getPreferences(getApplicationContext(), Constant.IS_IN_CALL, false);
        // A missing IS_SERVER_OK preference counts as true, so calls go through until something
        // stores false.
        boolean isServerOk = PrefsUtil.getPreferences(getApplicationContext(), Constant.IS_SERVER_OK, true);
        Log.d("isServerAvailable",""+isServerOk);
        if (!isServerOk) return; // abort call here
        // JSON copy of the data map, used for logging and for the notification fields read at the
        // end.
        JSONObject data = new JSONObject(remoteMessage.getData());
        try {
            Log.d("supportNotification", data.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callFrom = remoteMessage.getData().get("call_from");
        String callType = remoteMessage.getData().get("call_type");
        String callName = remoteMessage.getData().get("name");
        String sentTime = remoteMessage.getData().get("time");
        String roomId = remoteMessage.getData().get("room_id");
        String aSerial = remoteMessage.getData().get("awaiting_serial");
        String aUser = remoteMessage.getData().get("awaiting_user");
        String serialNo = remoteMessage.getData().get("serial_no");
        // Messages without a call_type are ignored entirely, including the trailing notification.
        if (callType == null) return;
        // Cancellation is still broadcast while in a call, because this check comes before the
        // isInCall test.
        if (callType.equalsIgnoreCase("2")) {
            //cancel call
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.dorretix.smartboxguide.close"));
            return;
        } else {
            if(isInCall) {
                return;
            }
            // The "time" field must be a numeric seconds value; if it is missing or non-numeric,
            // parseLong throws and the message is not handled.
            Long timeFirebase = Long.parseLong(sentTime);
            int timeDiff = (int) (timeFirebase-timeInSecond);
            // The absolute difference makes a stamp that is ahead of the device clock count the
            // same as one that is behind it.
            int secondsSinceSent = Math.abs(timeDiff);
            // With RINGING_TIME_SEC of 30, a message up to 24 s old still rings; from 25 s on it
            // becomes a missed call.
            if (secondsSinceSent < Constant.RINGING_TIME_SEC-5) {
                //start call intent.................................
                if (secondsSinceSent <= 5) {
                    // Up to 5 s of delay is ignored and the full RINGING_TIME of 30000 ms is used.
                    startCallCardActivity(roomId, callName, Constant.RINGING_TIME, callFrom, serialNo, aUser, aSerial);
                } else {
                    // The remaining time is converted to milliseconds; for example, a message 12 s
                    // old gives (30 - 12) * 1000 = 18000 ms of ringing.
                    startCallCardActivity(roomId, callName, ((Constant.RINGING_TIME_SEC - secondsSinceSent) * 1000), callFrom, serialNo, aUser, aSerial);
                }
            } else {
                CallNotificationBuilder.createMissedCallNotification(this, callName);
            }
        }
        // Reached only on the ringing or missed-call paths, since the other paths return earlier.
        // If any of the four fields is absent, getString throws and no notification is shown.
        try {
            String title = data.getString("title");
            String msgBody = data.getString("body");
            showNotification(data.getString("object_type"),
                    data.getString("object_id"), title, msgBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotification(String objectType, String objectId,
                                  String title, String messageBody) {
        // CLEAR_TOP reuses an existing MainActivity on the back stack; object_type and object_id
        // tell it what to open.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("object_type", objectType);
        intent.putExtra("object_id", objectId);
        // Request code 0 is shared by every notification from this method, and ONE_SHOT lets the
        // intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setColor(getResources().getColor(R.color.logo_color))
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one rather than stack.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private int getNotificationIcon() {
        // Lollipop and later get the white icon; older versions fall back to the launcher mipmap.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_launcher_white : R.mipmap.ic_launcher;
    }


    /**
     * Passes the call details to WebRtcCallActivity as extras. NEW_TASK is needed because the
     * activity is started from a service, not from an activity.
     */
    private void startCallCardActivity(String roomId, String callName, int ringingTimeLeft, String callFrom, String serialNo,
                                       String aUser, String aSerial) {
        Intent intent = new Intent();

        intent.setClass(getApplicationContext(), WebRtcCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra("CALL_NAME", callName);
        intent.putExtra("SERIAL_NR", serialNo);
        // Ring time in milliseconds, taken from the age calculation in onMessageReceived.
        intent.putExtra("RING_TIME", ringingTimeLeft);
        intent.putExtra("CALL_FROM", callFrom);
        intent.putExtra("A_USER", aUser);
        intent.putExtra("A_SERIAL", aSerial);

        startActivity(intent);
    }
}
