/*
 * Describes one product as Gson binds it from a JSON object, with eleven String fields each mapped
 * to the key in its @SerializedName; the accessors pass values through unchanged. Its keys and
 * types match Products field for field, so the same JSON object binds to either class.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("btn_info")
    private String mBtnInfo;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("distributor_sku")
    private String mDistributorSku;
    @SerializedName("fcc")
    private String mFcc;
    /**
     * id is kept as a String even when the JSON sends a number; Gson stores the literal as text,
     * so 42 becomes "42" and equality checks must compare strings.
     */
    @SerializedName("id")
    private String mId;
    /**
     * image holds whatever string the server sends; no URL checking or loading happens here.
     */
    @SerializedName("image")
    private String mImage;
    @SerializedName("oe")
    private String mOe;
    @SerializedName("sb_sku")
    private String mSbSku;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type_name")
    private String mTypeName;
    /**
     * upc stays text, so leading zeros in a string value are kept, where a numeric type would drop
     * them.
     */
    @SerializedName("upc")
    private String mUpc;

    public String getBtnInfo() {
        return mBtnInfo;
    }

    public void setBtnInfo(String btnInfo) {
        this.mBtnInfo = btnInfo;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getDistributorSku() {
        return mDistributorSku;
    }

    public void setDistributorSku(String distributorSku) {
        this.mDistributorSku = distributorSku;
    }

    public String getFcc() {
        return mFcc;
    }

    public void setFcc(String fcc) {
        this.mFcc = fcc;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getOe() {
        return mOe;
    }

    public void setOe(String oe) {
        this.mOe = oe;
    }

    public String getSbSku() {
        return mSbSku;
    }

    public void setSbSku(String sbSku) {
        this.mSbSku = sbSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
    }

    public String getUpc() {
        return mUpc;
    }

    public void setUpc(String upc) {
        this.mUpc = upc;
    }

}
