/*
 * Holds the reply for a thread list: Gson binds the threads key to a list of ThreadModel alongside
 * the success flag, numeric error code and error message.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThreadsResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    /**
     * The list is null when the key is absent and may be empty, so iterate only after a null
     * check.
     */
    @SerializedName("threads")
    private List<ThreadModel> mThreads;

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

    public List<ThreadModel> getThreads() {
        return mThreads;
    }

    public void setThreads(List<ThreadModel> threads) {
        this.mThreads = threads;
    }
}
