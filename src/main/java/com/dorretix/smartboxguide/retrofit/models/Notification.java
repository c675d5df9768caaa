/*
 * Models one notification read by Gson: id, created date, seen flag, a title and note, and four
 * suffixed variants of each. Accessors only read or write fields, and no choice between the base
 * and suffixed texts is made here.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * created_date is raw text with no parsing.
     */
    @SerializedName("created_date")
    private String mCreatedDate;

    @SerializedName("id")
    private String mId;

    /**
     * note and title are Strings, while their suffixed variants are Object, so those may hold a
     * string, null or any other JSON value Gson reads.
     */
    @SerializedName("note")
    private String mNote;

    /**
     * Because these are Object, a caller wanting text must check for null and for String before
     * casting; an unexpected number comes back as Double.
     */
    @SerializedName("note_em")
    private Object mNoteEm;

    @SerializedName("note_es")
    private Object mNoteEs;

    @SerializedName("note_fr")
    private Object mNoteFr;

    @SerializedName("note_pt")
    private Object mNotePt;

    /**
     * seen is kept as a String rather than a Boolean, so its meaning depends on the text the
     * server sends and callers compare it as text.
     */
    @SerializedName("seen")
    private String mSeen;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("title_em")
    private Object mTitleEm;

    @SerializedName("title_es")
    private Object mTitleEs;

    @SerializedName("title_fr")
    private Object mTitleFr;

    @SerializedName("title_pt")
    private Object mTitlePt;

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

    public String getNote() {
        return mNote;
    }

    public void setNote(String mNote) {
        this.mNote = mNote;
    }

    public Object getNoteEm() {
        return mNoteEm;
    }

    public void setNoteEm(Object mNoteEm) {
        this.mNoteEm = mNoteEm;
    }

    public Object getNoteEs() {
        return mNoteEs;
    }

    public void setNoteEs(Object mNoteEs) {
        this.mNoteEs = mNoteEs;
    }

    public Object getNoteFr() {
        return mNoteFr;
    }

    public void setNoteFr(Object mNoteFr) {
        this.mNoteFr = mNoteFr;
    }

    public Object getNotePt() {
        return mNotePt;
    }

    public void setNotePt(Object mNotePt) {
        this.mNotePt = mNotePt;
    }

    public String getSeen() {
        return mSeen;
    }

    public void setSeen(String mSeen) {
        this.mSeen = mSeen;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public Object getTitleEm() {
        return mTitleEm;
    }

    public void setTitleEm(Object mTitleEm) {
        this.mTitleEm = mTitleEm;
    }

    public Object getTitleEs() {
        return mTitleEs;
    }

    public void setTitleEs(Object mTitleEs) {
        this.mTitleEs = mTitleEs;
    }

    public Object getTitleFr() {
        return mTitleFr;
    }

    public void setTitleFr(Object mTitleFr) {
        this.mTitleFr = mTitleFr;
    }

    public Object getTitlePt() {
        return mTitlePt;
    }

    public void setTitlePt(Object mTitlePt) {
        this.mTitlePt = mTitlePt;
    }

}
