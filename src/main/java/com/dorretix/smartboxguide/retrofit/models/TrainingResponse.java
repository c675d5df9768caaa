/*
 * Holds the reply for training material: the manual key is bound to a list of Manual entries next
 * to the success, error and errorMessage fields.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * Despite the singular key, manual is a list; Gson throws JsonSyntaxException if a single
     * object arrives here and leaves the field null if the key is missing.
     */
    @SerializedName("manual")
    private List<Manual> mManual;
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

    public List<Manual> getManual() {
        return mManual;
    }

    public void setManual(List<Manual> manual) {
        this.mManual = manual;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

}
