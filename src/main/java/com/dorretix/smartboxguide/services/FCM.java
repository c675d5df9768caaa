/*
 * Queues intents for background handling through JobIntentService, always under one fixed job id.
 */
package com.dorretix.smartboxguide.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class FCM extends JobIntentService {

    /**
     * JobIntentService expects the same id on every enqueue for this service class, so keep this
     * value stable.
     */
    static final int JOB_ID = 42;
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, FCM.class, JOB_ID, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }
}
