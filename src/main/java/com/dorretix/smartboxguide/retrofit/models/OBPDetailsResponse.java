/*
 * Wraps an Obp object under the obp key with the error, errorMessage and success fields; Gson
 * fills the nested object from the JSON.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class OBPDetailsResponse {

    @SerializedName("error")
    private Long mError;

    @SerializedName("errorMessage")
    private String mErrorMessage;

    /**
     * When the reply omits obp this stays null, so check it before reading make, model or year
     * from it.
     */
    @SerializedName("obp")
    private Obp mObp;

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

    public Obp getObp() {
        return mObp;
    }

    public void setObp(Obp mObp) {
        this.mObp = mObp;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

}
