/*
 * Holds one comment as Gson reads it: body, author real name, id, creation and update times, and a
 * mine marker.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Comment {

    @SerializedName("body")
    private String mBody;

    @SerializedName("created_date")
    private String mCreatedDate;

    @SerializedName("id")
    private String mId;

    /**
     * mine is a String, not a Boolean, so a reply value like "1" or "true" stays text and callers
     * decide how to interpret it.
     */
    @SerializedName("mine")
    private String mMine;

    @SerializedName("real_name")
    private String mRealName;

    /**
     * updated_date is Object, so Gson may leave it null or store a string, number or map depending
     * on the JSON; cast only after checking the type.
     */
    @SerializedName("updated_date")
    private Object mUpdatedDate;

    public String getBody() {
        return mBody;
    }

    public void setBody(String mBody) {
        this.mBody = mBody;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getMine() {
        return mMine;
    }

    public void setMine(String mMine) {
        this.mMine = mMine;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public Object getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(Object mUpdatedDate) {
        this.mUpdatedDate = mUpdatedDate;
    }


}
