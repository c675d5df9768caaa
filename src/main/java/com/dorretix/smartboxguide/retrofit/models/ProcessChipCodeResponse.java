/*
 * Binds the reply to a chip code request: Gson sets the returned code text along with the success,
 * error and errorMessage keys that the other response models here also use.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class ProcessChipCodeResponse {

    /**
     * code is null whenever the JSON omits it, so check for null before using it.
     */
    @SerializedName("code")
    private String mCode;
    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("success")
    private Boolean mSuccess;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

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

}
