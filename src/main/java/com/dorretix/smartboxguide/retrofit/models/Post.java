/*
 * Holds one post as Gson binds it from a JSON object. Each @SerializedName key is copied by
 * reflection into the matching field, and the getters and setters only read or replace those
 * values, with no checks or conversion. A key missing from the JSON leaves its field null, so any
 * getter can return null.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("attach_path")
    private String mAttachPath;
    @SerializedName("body")
    private String mBody;
    /**
     * Counts such as comment_no, dislike_no and like_no are typed String, so a JSON number is
     * stored as its text. For arithmetic, callers must parse it: "12" through Integer.parseInt
     * gives 12, while a null value makes that parse throw.
     */
    @SerializedName("comment_no")
    private String mCommentNo;
    @SerializedName("created_date")
    private String mCreatedDate;
    @SerializedName("dislike_no")
    private String mDislikeNo;
    @SerializedName("distributor_id")
    private String mDistributorId;
    @SerializedName("id")
    private String mId;
    /**
     * is_like is text rather than a boolean, so callers compare strings; a JSON true arrives as
     * "true".
     */
    @SerializedName("is_like")
    private String mIsLike;
    @SerializedName("like_no")
    private String mLikeNo;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("make_name")
    private String mMakeName;
    /**
     * mine is also a String, so its value is tested by text comparison after a null check.
     */
    @SerializedName("mine")
    private String mMine;
    @SerializedName("model_name")
    private String mModelName;
    @SerializedName("real_name")
    private String mRealName;
    @SerializedName("thumb_path")
    private String mThumbPath;
    /**
     * updated_date is typed Object, so Gson fills it with whatever JSON type arrives: null, a
     * String, a Double for a number, or a map or list for nested JSON. Check the runtime type
     * before casting.
     */
    @SerializedName("updated_date")
    private Object mUpdatedDate;
    @SerializedName("year")
    private String mYear;
    /**
     * The JSON key car_id decides the binding, so renaming this field does not change what it
     * receives, but changing the key string does.
     */
    @SerializedName("car_id")
    private String carId;

    public String getAttachPath() {
        return mAttachPath;
    }

    public void setAttachPath(String attachPath) {
        this.mAttachPath = attachPath;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public String getCommentNo() {
        return mCommentNo;
    }

    public void setCommentNo(String commentNo) {
        this.mCommentNo = commentNo;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        this.mCreatedDate = createdDate;
    }

    public String getDislikeNo() {
        return mDislikeNo;
    }

    public void setDislikeNo(String dislikeNo) {
        this.mDislikeNo = dislikeNo;
    }

    public String getDistributorId() {
        return mDistributorId;
    }

    public void setDistributorId(String distributorId) {
        this.mDistributorId = distributorId;
    }

    public String getId() {
        return mId;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what stores the value; without it
     * the parameter would be assigned to itself and the field left unchanged.
     */
    public void setId(String mId) {
        this.mId = mId;
    }

    public String getIsLike() {
        return mIsLike;
    }

    public void setIsLike(String isLike) {
        this.mIsLike = isLike;
    }

    public String getLikeNo() {
        return mLikeNo;
    }

    public void setLikeNo(String likeNo) {
        this.mLikeNo = likeNo;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getMakeName() {
        return mMakeName;
    }

    public void setMakeName(String makeName) {
        this.mMakeName = makeName;
    }

    public String getMine() {
        return mMine;
    }

    public void setMine(String mine) {
        this.mMine = mine;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String modelName) {
        this.mModelName = modelName;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.mThumbPath = thumbPath;
    }

    public Object getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.mUpdatedDate = updatedDate;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String year) {
        this.mYear = year;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
