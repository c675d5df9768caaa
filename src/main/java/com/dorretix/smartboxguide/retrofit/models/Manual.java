/*
 * Gson-mapped manual entry holding a title, a PDF name and link, and a video URL, all as plain
 * strings with simple getters and setters.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Manual {

    /**
     * Links are stored exactly as received; nothing here checks that they are well-formed URLs or
     * that either link is present.
     */
    @SerializedName("pdf_link")
    private String mPdfLink;

    @SerializedName("pdf_name")
    private String mPdfName;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("video_url")
    private String mVideoUrl;

    public String getPdfLink() {
        return mPdfLink;
    }

    public void setPdfLink(String mPdfLink) {
        this.mPdfLink = mPdfLink;
    }

    public String getPdfName() {
        return mPdfName;
    }

    public void setPdfName(String mPdfName) {
        this.mPdfName = mPdfName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }
}
