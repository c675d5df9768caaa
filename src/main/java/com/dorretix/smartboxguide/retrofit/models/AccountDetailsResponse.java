/*
 * Holds the JSON reply that Gson builds for an account-details request: the error, errorMessage
 * and success fields plus a nested user object. Every field is boxed, so a key missing from the
 * JSON makes its getter return null rather than a default value.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class AccountDetailsResponse {
    @SerializedName("error")
    private Long mError;

    @SerializedName("errorMessage")
    private String mErrorMessage;

    @SerializedName("success")
    private Boolean mSuccess;

    @SerializedName("user")
    private User mUser;

    public Long getError() {
        return mError;
    }

    public void setError(Long mError) {
        this.mError = mError;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User mUser) {
        this.mUser = mUser;
    }



}
