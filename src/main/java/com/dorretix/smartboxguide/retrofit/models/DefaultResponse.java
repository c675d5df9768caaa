package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries only the envelope and a message. The error is a String because a caller
 * reads it into a String; Gson accepts a JSON number or string for it.
 */
public class DefaultResponse {

    @SerializedName("error")
    private String mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * "message" and "errorMessage" are separate keys; either one may be absent and then reads as
     * null.
     */
    @SerializedName("message")
    private String mMessage;
    /**
     * Boxed, so a reply without "success" leaves it null, not false.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
