/*
 * Gson fills the envelope and the list of Year entries. The JSON key "models" is mapped to Year
 * objects, so getModels returns years with their car ids, not model names.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the years of one model under "models"; each entry's id is the car id.
 */
public class YearResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * Each entry needs both "id" and "year". Year.toString shows only the year, so an entry
     * lacking it shows "null" in a picker.
     */
    @SerializedName("models")
    private List<Year> mModels;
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

    public List<Year> getModels() {
        return mModels;
    }

    public void setModels(List<Year> models) {
        this.mModels = models;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
