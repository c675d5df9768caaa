/*
 * Collects Gson's mapping of a distributor lookup: code, phone, id, serial number, last charge, a
 * message, call categories and the error, errorMessage and success fields. Accessors only read or
 * write fields; the serial number and distributor id use getm/setm-style names while the rest drop
 * the m prefix.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistributorInfoResponse {

    /**
     * distributorCode has package access, so classes in this package can also read it directly,
     * bypassing the getter.
     */
    @SerializedName("distributor_code")
    String distributorCode;
    @SerializedName("distributor_phone")
    private String mDistributorPhone;
    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * last_charge is a Long; a missing key gives null, and unboxing that to long throws
     * NullPointerException.
     */
    @SerializedName("last_charge")
    private Long mLastCharge;
    @SerializedName("success")
    private Boolean mSuccess;
    /**
     * serial_no is text, so a string value with leading zeros such as "0042" keeps them.
     */
    @SerializedName("serial_no")
    private String mSerialNumber;
    @SerializedName("distributor_id")
    private String mDistributorId;
    /**
     * message and errorMessage map different JSON keys and are read independently.
     */
    @SerializedName("message")
    private String mMessage;
    /**
     * The explicit null initializer matches the default; when the key is absent the getter still
     * returns null, not an empty list.
     */
    @SerializedName("call_categories")
    private List<CallCategory> callCategories = null;

    public String  getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public String getDistributorPhone() {
        return mDistributorPhone;
    }

    public void setDistributorPhone(String mDistributorPhone) {
        this.mDistributorPhone = mDistributorPhone;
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

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Long getLastCharge() {
        return mLastCharge;
    }

    public void setLastCharge(Long mLastCharge) {
        this.mLastCharge = mLastCharge;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getmSerialNumber() {
        return mSerialNumber;
    }

    public void setmSerialNumber(String mSerialNumber) {
        this.mSerialNumber = mSerialNumber;
    }

    public String getmDistributorId() {
        return mDistributorId;
    }

    public void setmDistributorId(String mDistributorId) {
        this.mDistributorId = mDistributorId;
    }

    public List<CallCategory> getCallCategories() {
        return callCategories;
    }

    public void setCallCategories(List<CallCategory> callCategories) {
        this.callCategories = callCategories;
    }
}
