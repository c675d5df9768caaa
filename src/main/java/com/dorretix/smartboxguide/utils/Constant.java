/*
 * Holds shared keys for preferences and intent extras, a car-details URL, and fixed numbers used
 * across the app, such as ring duration, API version and device or media type codes.
 */
package com.dorretix.smartboxguide.utils;

public class Constant {

    public static final String EXTENSION = "EXTENSION";

    public static final String DIRECT_CALL = "DIRECT_CALL";
    public static final String INCOMING_CALL = "INCOMING_CALL";

    public static final String ICE_SERVER_URL = "ICE_SERVER_URL";
    public static final String ICE_SERVER_USERNAME = "ICE_SERVER_USERNAME";
    public static final String ICE_SERVER_PASSWORD = "ICE_SERVER_PASSWORD";

    public static final String REQUEST_CONFIG = "REQUEST_CONFIG";

    /**
     * POST target used by RequestManager.getGaugeDetails; it does not go through RequestManager's
     * SERVER_ADDRESS.
     */
    public static final String CAR_DETAILS_GAUGE = "http://account.autovendor.example/api/api_v2/car_details";

    public static final int APIVERSION = 1;

    /**
     * Ring duration in milliseconds; it must stay equal to RINGING_TIME_SEC * 1000, because
     * FireBaseMessagingService mixes both.
     */
    public static final int RINGING_TIME = 30000;

    /**
     * Same duration in seconds; the call handler also uses RINGING_TIME_SEC - 5 as the cut-off for
     * ringing versus a missed call.
     */
    public static final int RINGING_TIME_SEC = 30;

    public static final int LOGOUTCODE = 400;

    public static final String ISLOGGEDIN = "ISLOGGEDIN";

    public static final String TOKEN_PREFERENCE = "token_preference";

    public static final int FIVE_SECONDS = 5000;

    public static final String USERNAME_KEY = "username_preference";

    public static final String PASSWORD_KEY = "password_preference";

    public static final String LANGUAGE_PREFERENCE = "language_preference";

    public static final int ANDROID_DEVICE_TYPE = 1;

    /**
     * Media type codes are kept as strings, so compare them with equals, not ==.
     */
    public static final String VIDEO_TYPE = "2";

    public static final String PDF_TYPE = "1";

    public static final String LAST_CHARGE = "last_charge";

    /**
     * Not final, unlike its neighbours, so code could reassign this preference key at runtime.
     */
    public static String IS_SERVER_OK = "IS_SERVER_OK";

    /**
     * Preference read by FireBaseMessagingService to drop new calls while one is active.
     */
    public static final String IS_IN_CALL = "IS_IN_CALL";

    public static final String SERIAL_NO = "serial_no";

}
