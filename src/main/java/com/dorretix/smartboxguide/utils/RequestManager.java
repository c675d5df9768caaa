/*
 * Sends form-encoded POST requests with Volley and reports each reply to a ResponseListener along
 * with an int method id. postRequest wraps a URL, parameters and listener into a StringRequest
 * with a 60-second timeout, and turns the reply into a success flag taken from the JSON "status"
 * field. getGaugeDetails creates the shared RequestQueue on first use, sends the entity list to
 * the car-details URL and queues the request. The endpoint URLs and method ids are kept as
 * constants; getGaugeDetails is the one public sender shown here.
 */
package com.dorretix.smartboxguide.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    /**
     * Base for the endpoint paths below; the payment URLs and Constant.CAR_DETAILS_GAUGE use other
     * hosts.
     */
    private static final String SERVER_ADDRESS = "https://portal.servicehost.example/api/";
    private static final String LOGIN = SERVER_ADDRESS + "login";
    private static final String GET_MODEL = SERVER_ADDRESS + "get_models";
    private static final String GET_MAKE = SERVER_ADDRESS + "get_make";
    private static final String GET_YEAR = SERVER_ADDRESS + "get_cars";
    private static final String GET_PRODUCTS = SERVER_ADDRESS + "car_products";
    private static final String GET_CAR_DETAILS = SERVER_ADDRESS + "car_data";
    private static final String GET_PRODUCT_DETAILS = SERVER_ADDRESS + "product_detail";
    private static final String GET_NOTIFICATION_LIST = SERVER_ADDRESS + "notifications";
    private static final String GET_NOTIFICATION_DETAILS = SERVER_ADDRESS + "notification_details";
    private static final String GET_POST_LIST = SERVER_ADDRESS + "posts";
    private static final String GET_POST_DETAILS = SERVER_ADDRESS + "post_details";
    private static final String ADD_POST = SERVER_ADDRESS + "add_posts";
    private static final String ADD_COMMENT = SERVER_ADDRESS + "add_comment";
    private static final String ADD_LIKE_DISLIKE = SERVER_ADDRESS + "like";
    private static final String DELETE_POST = SERVER_ADDRESS + "delete_post";
    private static final String DELETE_COMMENT = SERVER_ADDRESS + "delete_comment";
    private static final String GET_DISTRIBUTOR_PHONE = SERVER_ADDRESS + "distributor_phone";
    private static final String GET_USAGE_LOGS = SERVER_ADDRESS + "get_usage_logs";
    private static final String UPDATE_PINCODE = SERVER_ADDRESS + "edit_pincode";
    private static final String SET_LOCATION = SERVER_ADDRESS + "get_location";
    private static final String UPDATE_ACCOUNT = SERVER_ADDRESS + "edit_account";
    private static final String GET_ACCOUNT = SERVER_ADDRESS + "get_account";
    private static final String GET_OBP = SERVER_ADDRESS + "get_obp";
    private static final String INVALID_TOKEN = SERVER_ADDRESS + "invalidate_token";
    private static final String GET_TRAINING = SERVER_ADDRESS + "get_training";
    private static final String PAYMENTS_ENDPOINT = "http://account.autovendor.example/main/payments/pay";
    private static final String PROCESS_PAYMENT = "http://pay.devstudio.example/main/payments/pay";

    /**
     * Ids are handed back in ResponseListener.onResponse, so one listener can tell apart replies
     * to different requests.
     */
    public static final int LOGIN_METHOD = 0;
    public static final int GET_MAKE_METHOD = 1;
    public static final int GET_MODEL_METHOD = 2;
    public static final int GET_YEAR_METHOD = 3;
    public static final int GET_PRODUCTS_METHOD = 4;
    public static final int GET_CAR_DETAILS_METHOD = 5;
    public static final int GET_PRODUCT_DETAILS_METHOD = 6;
    public static final int GET_NOTIFICATION_LIST_METHOD = 7;
    public static final int GET_NOTIFICATION_DETAILS_METHOD = 8;
    public static final int GET_POST_LIST_METHOD = 9;
    public static final int GET_POST_DETAILS_METHOD = 10;
    public static final int ADD_POST_METHOD = 11;
    public static final int ADD_COMMENT_METHOD = 12;
    public static final int ADD_LIKE_DISLIKE_METHOD = 13;
    public static final int GET_DISTRIBUTOR_PHONE_METHOD = 14;
    public static final int DELETE_POST_METHOD = 15;
    public static final int DELETE_COMMENT_METHOD = 16;
    public static final int GET_USAGE_LOGS_METHOD = 17;
    public static final int UPDATE_PINCODE_METHOD = 18;
    public static final int SET_LOCATION_METHOD = 19;
    public static final int UPDATE_ACCOUNT_METHOD = 20;
    public static final int GET_ACCOUNT_METHOD = 21;
    public static final int GET_OBP_METHOD = 22;
    public static final int INVALID_TOKEN_METHOD = 23;
    public static final int GET_TRAINING_METHOD = 24;
    public static final int PROCESS_PAYMENT_METHOD = 25;

    /**
     * The method id is not an HTTP method; every request is a POST. The id is only echoed back to
     * the listener.
     */
    private static StringRequest postRequest(Context context, String url, final int method,
                                            final Map<String, String> params,
                                            final ResponseListener listener) {
        // Logs every parameter, so values such as passwords in params end up in logcat.
        Log.d("params", params.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Success Responseee", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // "status" must be a JSON boolean. If it is missing, JSONException reports
                    // failure; a non-boolean value throws ClassCastException, which this catch
                    // does not cover.
                    boolean isSuccess = (Boolean) object.get("status");
                    listener.onResponse(response, method, isSuccess);
                } catch (JSONException e) {
                    Log.d("JSONException ", e.toString());
                    // Unparseable bodies are still handed back, with isSuccess false.
                    listener.onResponse(response, method, false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("onErrorResponse", error.toString());
                // On network or HTTP errors the listener gets the error text in place of a body,
                // so callers must check isSuccess before parsing the response.
                listener.onResponse(error.toString(), method, false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A null map falls back to Volley's default of no body parameters.
                if (params != null) {
                    return params;
                }
                return super.getParams();
            }
        };
        // 60000 ms socket timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return stringRequest;
    }



    /**
     * One queue is shared by all requests; it is created lazily from the context of the first
     * caller.
     */
    private static RequestQueue requestQueue;

    /**
     * The entity list is sent as its toString form; for example, a list of "12" and "34" becomes
     * "[12, 34]", and a null list becomes "null". The reply is reported with method id 1.
     */
    public static void getGaugeDetails(Context context, ArrayList entity, final ResponseListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("entity", String.valueOf(entity));
        Request stringRequest = postRequest(context, Constant.CAR_DETAILS_GAUGE, 1, params, listener);
        requestQueue.add(stringRequest);
    }

}
