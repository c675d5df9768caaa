/*
 * Receives, through Gson, the car-detail reply: make, model, year, image details, several video_*
 * strings and the usual error, errorMessage and success fields. Every field is a reference type,
 * so absent keys stay null. Plain getter and setter pairs read and write the fields with no
 * checks, and car_id has two such pairs over the same field.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarDataResponse {

    @SerializedName("car_id")
    private String mCarId;

    @SerializedName("error")
    private Long mError;

    @SerializedName("errorMessage")
    private String mErrorMessage;

    /**
     * has_video is a boxed Boolean, so using getHasVideo() directly in an if throws
     * NullPointerException when the key is absent.
     */
    @SerializedName("has_video")
    private Boolean mHasVideo;

    @SerializedName("image_details")
    private String mImageDetails;

    /**
     * Typed List<Object>, so Gson builds each element from the JSON alone: objects become maps,
     * numbers become Double (7 reads as 7.0) and text stays String.
     */
    @SerializedName("key")
    private List<Object> mKey;

    @SerializedName("make")
    private String mMake;

    @SerializedName("model")
    private String mModel;

    /**
     * Gson stores whatever JSON value arrives here (null, string, number, list or map), so callers
     * must check the runtime type before casting.
     */
    @SerializedName("note")
    private Object mNote;

    /**
     * Here obp is a plain string, unlike the nested object under the same key that
     * OBPDetailsResponse maps.
     */
    @SerializedName("obp")
    private String mObp;

    /**
     * Like key, pincode and remote below are untyped lists whose element types depend only on the
     * JSON.
     */
    @SerializedName("pincode")
    private List<Object> mPincode;

    @SerializedName("remote")
    private List<Object> mRemote;

    @SerializedName("success")
    private Boolean mSuccess;

    /**
     * The five video_* fields are plain strings; nothing in this class links them to has_video, so
     * each may be null whatever that flag says.
     */
    @SerializedName("video_key")
    private String mVideoKey;

    @SerializedName("video_pin")
    private String mVideoPin;

    @SerializedName("video_pincode")
    private String mVideoPinCode;

    @SerializedName("video_remote")
    private String mVideoRemote;

    @SerializedName("video_smart")
    private String mVideoSmart;

    /**
     * year is kept as text; a numeric JSON value such as 12 becomes the string "12".
     */
    @SerializedName("year")
    private String mYear;

    /**
     * getmCarId/setmCarId and getCarId/setCarId read and write the same mCarId field, so a value
     * set through either pair is seen by both.
     */
    public String getmCarId() {
        return mCarId;
    }

    public void setmCarId(String mCarId) {
        this.mCarId = mCarId;
    }

    public String getCarId() {
        return mCarId;
    }

    public void setCarId(String mCarId) {
        this.mCarId = mCarId;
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

    public Boolean getHasVideo() {
        return mHasVideo;
    }

    public void setHasVideo(Boolean mHasVideo) {
        this.mHasVideo = mHasVideo;
    }

    public String getImageDetails() {
        return mImageDetails;
    }

    public void setImageDetails(String mImageDetails) {
        this.mImageDetails = mImageDetails;
    }

    public List<Object> getKey() {
        return mKey;
    }

    public void setKey(List<Object> mKey) {
        this.mKey = mKey;
    }

    public String getMake() {
        return mMake;
    }

    public void setMake(String mMake) {
        this.mMake = mMake;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public Object getNote() {
        return mNote;
    }

    public void setNote(Object mNote) {
        this.mNote = mNote;
    }

    public String getObp() {
        return mObp;
    }

    public void setObp(String mObp) {
        this.mObp = mObp;
    }

    public List<Object> getPincode() {
        return mPincode;
    }

    public void setPincode(List<Object> mPincode) {
        this.mPincode = mPincode;
    }

    public List<Object> getRemote() {
        return mRemote;
    }

    public void setRemote(List<Object> mRemote) {
        this.mRemote = mRemote;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getVideoKey() {
        return mVideoKey;
    }

    public void setVideoKey(String mVideoKey) {
        this.mVideoKey = mVideoKey;
    }

    public String getVideoPin() {
        return mVideoPin;
    }

    public void setVideoPin(String mVideoPin) {
        this.mVideoPin = mVideoPin;
    }

    public String getVideoRemote() {
        return mVideoRemote;
    }

    public void setVideoRemote(String mVideoRemote) {
        this.mVideoRemote = mVideoRemote;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String mYear) {
        this.mYear = mYear;
    }

    public String getVideoPinCode() {
        return mVideoPinCode;
    }

    public void setVideoPinCode(String mVideoPinCode) {
        this.mVideoPinCode = mVideoPinCode;
    }

    public String getVideoSmart() {
        return mVideoSmart;
    }

    public void setVideoSmart(String mVideoSmart) {
        this.mVideoSmart = mVideoSmart;
    }






}
