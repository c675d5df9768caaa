/*
 * Describes a single product as Gson binds it from the object under the products key of
 * ProductDetailResponse. Each of the eleven String fields takes the value of the JSON key in its
 * @SerializedName, and the accessors read or replace it with no conversion.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class Products {

    /**
     * btn_info, like every field here, stays null when its key is missing, so callers must check
     * for null before showing or parsing it.
     */
    @SerializedName("btn_info")
    private String mBtnInfo;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("distributor_sku")
    private String mDistributorSku;
    /**
     * fcc and oe are kept as the raw strings the server sends, with no validation or formatting.
     */
    @SerializedName("fcc")
    private String mFcc;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("oe")
    private String mOe;
    /**
     * sb_sku and distributor_sku are separate fields; neither is derived from the other, so each
     * must be read from its own key.
     */
    @SerializedName("sb_sku")
    private String mSbSku;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type_name")
    private String mTypeName;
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
