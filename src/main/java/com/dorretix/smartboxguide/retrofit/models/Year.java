package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Year entry of a car model. Its id is the car id used by the car and post requests.
 */
public class Year {

    /**
     * The car id, kept as a string as the server sends it.
     */
    @SerializedName("id")
    private String mId;
    /**
     * Null when the key is absent, and then toString returns null.
     */
    @SerializedName("year")
    private String mYear;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String year) {
        this.mYear = year;
    }

    /** The year, which the pickers and buttons show. */
    @Override
    public String toString() {
        return mYear;
    }
}
