/*
 * Gson fills the error code, message, success flag and the list of notifications from the reply's
 * keys. The list has no setter, while the three envelope fields can also be written.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the notification list request: the envelope and the user's notifications.
 */
public class NotificationsResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    /**
     * When the key is absent the list stays null. An empty JSON array gives an empty list, so
     * callers that check only for null still see zero entries.
     */
    @SerializedName("notifications")
    private List<Notification> mNotifications;

    public List<Notification> getNotifications() {
        return mNotifications;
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
