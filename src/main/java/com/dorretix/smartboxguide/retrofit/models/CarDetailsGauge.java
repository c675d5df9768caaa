/*
 * Holds the gauge part of a car reply as Gson fills it: an error envelope plus three groups of
 * parallel string lists, one group each for key, remote and pincode. Every getter hands back the
 * stored list itself, so a caller that edits it changes this object. Each field also has a setter,
 * so code can build an instance without Gson.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gauge data of the car_data reply: for key, remote and pincode a status list plus difficulty
 * and frame (minutes) lists. Only the first element of each is read. The lists are null when a key
 * is absent, and the caller does not check for that.
 */
public class CarDetailsGauge {

    /**
     * The error code and message form the envelope together with success; Gson reads a numeric
     * JSON value into this Long.
     */
    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * Status entries for the key group; the first one is read together with the first element of
     * key_difficulty and key_frame.
     */
    @SerializedName("key")
    private List<String> mKey;
    @SerializedName("key_difficulty")
    private List<String> mKeyDifficulty;
    /**
     * Frame values stay strings, so a caller must parse them before doing arithmetic with the
     * minutes.
     */
    @SerializedName("key_frame")
    private List<String> mKeyFrame;
    /**
     * The remote and pincode groups repeat the key group's three-list layout under their own key
     * prefixes.
     */
    @SerializedName("remote")
    private List<String> mRemote;
    @SerializedName("remote_difficulty")
    private List<String> mRemoteDifficulty;
    @SerializedName("remote_frame")
    private List<String> mRemoteFrame;
    @SerializedName("pincode")
    private List<String> mPincode;
    @SerializedName("pincode_difficulty")
    private List<String> mPincodeDifficulty;
    @SerializedName("pincode_frame")
    private List<String> mPincodeFrame;
    /**
     * Boxed, so a reply without the success key leaves it null rather than false.
     */
    @SerializedName("success")
    private Boolean mSuccess;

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

    public List<String> getKey() {
        return mKey;
    }

    public void setKey(List<String> key) {
        this.mKey = key;
    }

    public List<String> getKeyDifficulty() {
        return mKeyDifficulty;
    }

    public void setKeyDifficulty(List<String> keyDifficulty) {
        this.mKeyDifficulty = keyDifficulty;
    }

    public List<String> getKeyFrame() {
        return mKeyFrame;
    }

    public void setKeyFrame(List<String> keyFrame) {
        this.mKeyFrame = keyFrame;
    }

    public List<String> getRemote() {
        return mRemote;
    }

    public void setRemote(List<String> remote) {
        this.mRemote = remote;
    }

    public List<String> getRemoteDifficulty() {
        return mRemoteDifficulty;
    }

    public void setRemoteDifficulty(List<String> remoteDifficulty) {
        this.mRemoteDifficulty = remoteDifficulty;
    }

    public List<String> getRemoteFrame() {
        return mRemoteFrame;
    }

    public void setRemoteFrame(List<String> remoteFrame) {
        this.mRemoteFrame = remoteFrame;
    }

    public List<String> getPincode() {
        return mPincode;
    }

    public void setPincode(List<String> pincode) {
        this.mPincode = pincode;
    }

    public List<String> getPincodeDifficulty() {
        return mPincodeDifficulty;
    }

    public void setPincodeDifficulty(List<String> pincodeDifficulty) {
        this.mPincodeDifficulty = pincodeDifficulty;
    }

    public List<String> getPincodeFrame() {
        return mPincodeFrame;
    }

    public void setPincodeFrame(List<String> pincodeFrame) {
        this.mPincodeFrame = pincodeFrame;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
