package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Car make entry. The id is sent back as make_id when models are requested.
 */
public class Make {

    /**
     * Kept as a String, so it goes back to the server exactly as received.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /** The name, which the pickers and buttons show. */
    @Override
    public String toString() {
        // Changing this changes the text every picker shows. An entry without a name gives null.
        return mName;
    }
}
