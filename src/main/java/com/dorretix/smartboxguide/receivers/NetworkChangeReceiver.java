/*
 * A broadcast receiver whose onReceive ignores its context and intent, so any delivered broadcast
 * causes no action.
 */
package com.dorretix.smartboxguide.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
