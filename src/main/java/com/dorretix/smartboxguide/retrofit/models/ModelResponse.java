/*
 * Same envelope as the make reply, with the models of the requested make parsed into Model objects
 * of id and name. The list getter returns the stored reference, so callers that change the list
 * change this object.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the models of one make under "model". The list is null when the key is absent.
 */
public class ModelResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * Each entry's id is the model_id for the next request, and its toString gives the name a
     * picker shows.
     */
    @SerializedName("model")
    private List<Model> mModel;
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

    public List<Model> getModel() {
        return mModel;
    }

    public void setModel(List<Model> model) {
        this.mModel = model;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
