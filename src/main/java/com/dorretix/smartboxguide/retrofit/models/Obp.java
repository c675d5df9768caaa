/*
 * Four string fields read by Gson from a nested object: description, make name, model name and
 * year, with plain getters and setters.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Obp {

    @SerializedName("description")
    private String mDescription;

    @SerializedName("make_name")
    private String mMakeName;

    @SerializedName("model_name")
    private String mModelName;

    /**
     * year is text; a numeric JSON value such as 12 is read as "12", and a missing key leaves it
     * null.
     */
    @SerializedName("year")
    private String mYear;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getMakeName() {
        return mMakeName;
    }

    public void setMakeName(String mMakeName) {
        this.mMakeName = mMakeName;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String mModelName) {
        this.mModelName = mModelName;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String mYear) {
        this.mYear = mYear;
    }

}
