/*
 * Gson fills the envelope and the list of products for one car. Every field can also be set, so
 * code can build a reply by hand the same way the parser does.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Products for one car. Here "products" is a JSON array of Product, unlike the single object
 * in ProductDetailResponse.
 */
public class ProductsResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * The declared type must stay a List. If the server sent a single object under this key, Gson
     * would fail to parse the whole reply instead of leaving the field null.
     */
    @SerializedName("products")
    private List<Product> mProducts;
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

    public List<Product> getProducts() {
        return mProducts;
    }

    public void setProducts(List<Product> products) {
        this.mProducts = products;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
