/*
 * Holds at most one MediaPlayer in a field. Starting creates and prepares it synchronously with
 * the default ringtone; stopping releases it and clears the field. Calling stop twice, or before
 * start, does nothing.
 */
package com.dorretix.smartboxguide.webrtc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.util.Log;

import java.io.IOException;

/**
 * Rings for an incoming call: the default ringtone, looping, until stopIncomingRinger().
 */
public class WebRtcAudioManger {

    private final Context context;
    private MediaPlayer ringer;

    public WebRtcAudioManger(Context context) {
        this.context = context;
    }

    public void startIncomingRinger() {
        ringer = new MediaPlayer();
        try {
            ringer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            ringer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            ringer.setLooping(true);
            // prepare blocks until the player is ready, so the ringtone starts as soon as this
            // call returns.
            ringer.prepare();
            ringer.start();
        } catch (IOException e) {
            Log.e("WebRtcAudioManger", "cannot ring", e);
        }
    }

    public void stopIncomingRinger() {
        if (ringer != null) {
            ringer.release();
            ringer = null;
        }
    }
}
