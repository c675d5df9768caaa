package com.dorretix.smartboxguide.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client; the system property smartbox.server.url, when set, replaces the
 * base URL it is given.
 */
public class RetrofitClient {

    /**
     * A base URL with a path must end in "/", or baseUrl throws. Callbacks are posted to the main
     * looper, so they may touch views directly.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("smartbox.server.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
