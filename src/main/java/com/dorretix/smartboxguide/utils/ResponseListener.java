/*
 * Callback for RequestManager replies: raw body or error text, the caller's method id, and the
 * status flag.
 */
package com.dorretix.smartboxguide.utils;

public interface ResponseListener {
    void onResponse(String response, int requestMethod, boolean isSuccess);
}
