/*
 * Wraps the reply for one product's details: Gson fills the status fields and binds the products
 * key to a single Products object.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

public class ProductDetailResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * Although the key is plural, it maps to one object; if the JSON sends an array here, Gson
     * throws JsonSyntaxException instead of building the response.
     */
    @SerializedName("products")
    private Products mProducts;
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

    public Products getProduct() {
        return mProducts;
    }

    public void setProducts(Products products) {
        this.mProducts = products;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

}
