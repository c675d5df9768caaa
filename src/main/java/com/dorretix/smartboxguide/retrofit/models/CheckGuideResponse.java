/*
 * Gson target for the guide-check reply: call categories, a turn_config object holding url,
 * username and password, availability with its message, a server timestamp, video support and the
 * usual error, errorMessage and success fields. TurnConfig is an inner class filled from the
 * nested JSON object, and every accessor is a plain read or write.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckGuideResponse {

    @SerializedName(value = "call_categories")
    private List<CallCategory> CallCategories;
    @SerializedName("error")
    private Long Error;
    @SerializedName("errorMessage")
    private String ErrorMessage;
    @SerializedName("success")
    private Boolean Success;
    /**
     * request_config is stored as a string, not parsed into an object.
     */
    @SerializedName("request_config")
    private String requestConfig;
    @SerializedName("turn_config")
    private TurnConfig turnConfig;
    /**
     * available is a primitive boolean, so a reply without the key reads as false, while the boxed
     * videoSupport and Success read as null in that case.
     */
    @SerializedName("available")
    private boolean available;
    @SerializedName("available_message")
    private String availableMessage;
    /**
     * The server timestamp is kept as the raw string; no parsing or time-zone handling is done
     * here.
     */
    @SerializedName("current_timestamp")
    private String currentTimeStamp;
    @SerializedName("video_support")
    Boolean videoSupport;

    public Boolean getVideoSupport() {
        return videoSupport;
    }

    public void setVideoSupport(Boolean videoSupport) {
        this.videoSupport = videoSupport;
    }

    public String getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(String currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public TurnConfig getTurnConfig() {
        return turnConfig;
    }

    public void setTurnConfig(TurnConfig turnConfig) {
        this.turnConfig = turnConfig;
    }

    public String getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(String requestConfig) {
        this.requestConfig = requestConfig;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getAvailableMessage() {
        return availableMessage;
    }

    public void setAvailableMessage(String availableMessage) {
        this.availableMessage = availableMessage;
    }

    /**
     * Returns the raw List type, so callers get unchecked elements even though Gson filled them as
     * CallCategory from the field's declared type.
     */
    public List  getCallCategories() {
        return CallCategories;
    }

    public void setCallCategories(List callCategories) {
        CallCategories = callCategories;
    }

    public Long getError() {
        return Error;
    }

    public void setError(Long error) {
        Error = error;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    /**
     * Mirrors the nested turn_config object; its three strings are filled by Gson and left null
     * when a key is missing.
     */
    public class TurnConfig {
        @SerializedName("url")
        private String url;
        @SerializedName("username")
        private String username;
        @SerializedName("password")
        private String password;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
