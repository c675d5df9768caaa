/*
 * Plain record of one code entry with its creation time, serial number and status, all kept as
 * JSON strings; it implements Serializable so instances can go through Java serialization.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Code implements Serializable {

    @SerializedName("code")
    private String mCode;

    /**
     * created_at is raw text; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("serial_no")
    private String mSerialNo;

    /**
     * status is a string, so callers compare its text rather than an enum value.
     */
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
