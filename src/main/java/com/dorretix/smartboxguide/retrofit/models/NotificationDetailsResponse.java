/*
 * Gson fills these four fields from the reply's keys. Only the notification has no setter, so code
 * reads it but does not replace it; the error code, message and success flag can also be set.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the notification details request: the envelope and the notification.
 */
public class NotificationDetailsResponse {

    /**
     * The types are boxed, so a key missing from the JSON leaves null rather than 0 or false.
     * Callers can tell "not sent" from a real value.
     */
    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("notification")
    private Notification mNotification;

    public Notification getNotification() {
        return mNotification;
    }

    public Long getError() {
        return mError;
    }

    public void setError(Long error) {
        this.mError = error;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
