/*
 * Wraps an Entity under the entity key; getEntity returns it re-serialised as a JSON string with a
 * fresh Gson, or the text "null" when unset.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginEntity {

    @Expose
    @SerializedName("entity")
    private Entity entity;

    public String getEntity() {
        return new Gson().toJson(entity);
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
