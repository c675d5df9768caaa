/*
 * Wraps a reply that carries a list of UsageLog records with error, errorMessage and success
 * values; Gson fills all four by key, and a missing key leaves its field null.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsageLogsResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("usage_logs")
    private List<UsageLog> mUsageLogs;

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

    /**
     * Boxed Boolean: when success is absent this returns null, and unboxing that in an if
     * condition throws NullPointerException.
     */
    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    /**
     * Returns the held list itself, not a copy, so caller changes show up in this response; null
     * when usage_logs was absent.
     */
    public List<UsageLog> getUsageLogs() {
        return mUsageLogs;
    }

    public void setUsageLogs(List<UsageLog> mUsageLogs) {
        this.mUsageLogs = mUsageLogs;
    }

}
