/*
 * Wraps a list of Code records under codes together with the error, errorMessage and success
 * fields, all filled by Gson.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChipCodesResponse {

    /**
     * An absent codes key leaves this null rather than an empty list, so callers iterating it must
     * check for null first.
     */
    @SerializedName("codes")
    private List<Code> mCodes;

    @SerializedName("error")
    private Long mError;

    @SerializedName("errorMessage")
    private String mErrorMessage;

    /**
     * success is boxed; unboxing it when the key is absent throws NullPointerException.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public List<Code> getCodes() {
        return mCodes;
    }

    public void setCodes(List<Code> mCodes) {
        this.mCodes = mCodes;
    }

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



}
