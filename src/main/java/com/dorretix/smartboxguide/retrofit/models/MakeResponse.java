/*
 * Gson reads the make list as Make objects, each holding an id and a name, alongside the usual
 * error, message and success envelope. Getters return the stored list itself, so sorting or
 * editing it on the caller's side changes this reply.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing car makes under "make". The list is null when the key is absent.
 */
public class MakeResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * The toString of each entry is its name, so the list can back a picker directly.
     */
    @SerializedName("make")
    private List<Make> mMake;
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

    public List<Make> getMake() {
        return mMake;
    }

    public void setMake(List<Make> make) {
        this.mMake = make;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
