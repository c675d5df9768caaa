/*
 * Creates SBService implementations whose requests go to BASE_URL, using the Retrofit instance
 * that RetrofitClient.getClient returns.
 */
package com.dorretix.smartboxguide.retrofit;

public class ApiUtils {

    public static final String BASE_URL = "https://account.vendor.example";


    public static SBService getSBService() {
        return RetrofitClient.getClient(BASE_URL).create(SBService.class);
    }
}
