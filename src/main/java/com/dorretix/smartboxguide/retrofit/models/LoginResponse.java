/*
 * Gson fills the code, message and success flag from the login reply. Absent keys stay null, and
 * getSuccess returns the boxed value, so a reply without success yields null rather than false.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Login reply. Callers only check the success flag.
 */
public class LoginResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;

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
