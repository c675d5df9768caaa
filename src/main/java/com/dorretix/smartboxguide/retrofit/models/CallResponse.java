/*
 * Carries Gson's mapping of a call reply: the error, errorMessage and success fields plus a
 * room_id string, with toString giving a one-line summary.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class CallResponse {

    @SerializedName("error")
    private Long mError;

    @SerializedName("errorMessage")
    private String mErrorMessage;

    @SerializedName("room_id")
    private String mRoomId;

    @SerializedName("success")
    private Boolean mSuccess;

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

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    /**
     * Leaves room_id out, and null values print as the word null, so error 0, no message and
     * success true give "error : 0, errorMessage: null , success true".
     */
    @Override
    public String toString() {
        return "error : " + getError() + ", errorMessage: " + getErrorMessage() + " , success "+getSuccess();
    }
}
