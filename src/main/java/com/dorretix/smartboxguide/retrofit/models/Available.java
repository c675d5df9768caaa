/*
 * Gson-mapped record of seven string fields read from JSON keys such as user_id, real_name and
 * token; the getters and setters only read and write the fields, and toString exposes the real
 * name.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Available {
    @SerializedName("activity")
    private String mActivity;

    @SerializedName("device")
    private String mDevice;

    @SerializedName("distribution")
    private String mDistribution;

    @SerializedName("real_name")
    private String mRealName;

    @SerializedName("token")
    private String mToken;

    /**
     * Typed as String, so a numeric JSON id such as 42 is read as the text "42".
     */
    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("user_name")
    private String mUserName;

    public String getActivity() {
        return mActivity;
    }

    public void setActivity(String mActivity) {
        this.mActivity = mActivity;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String mDevice) {
        this.mDevice = mDevice;
    }

    public String getDistribution() {
        return mDistribution;
    }

    public void setDistribution(String mDistribution) {
        this.mDistribution = mDistribution;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    /**
     * Returns only real_name, so any list or text that renders this object through toString shows
     * that name; when the key was absent the result is null, not the text "null".
     */
    @Override
    public String toString() {
        return getRealName();
    }
}
