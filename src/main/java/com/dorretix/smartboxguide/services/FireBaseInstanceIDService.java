/*
 * Receives Firebase Cloud Messaging callbacks. Its own work is storing each newly issued
 * registration token in preferences under TOKEN_PREFERENCE, so other code can read it later.
 */
package com.dorretix.smartboxguide.services;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireBaseInstanceIDService extends FirebaseMessagingService {
    public FireBaseInstanceIDService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d("SBRGTOKEN", "TOKEN = "+s);
        // Overwrites any earlier value, so the preference holds the most recently issued token.
        PrefsUtil.savePreferences(this, Constant.TOKEN_PREFERENCE, s);
    }
}
