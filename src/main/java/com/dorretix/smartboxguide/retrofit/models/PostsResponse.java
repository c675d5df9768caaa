/*
 * Gson maps the reply's keys onto the four fields, and every field has a getter and a setter.
 * Callers read the list of posts next to the envelope that tells whether the request worked.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of discussion posts under "posts". The list is null when the key is absent.
 */
public class PostsResponse {

    @SerializedName("error")
    private Long mError;
    /**
     * Boxed types, as for the other fields, are null when the server leaves a key out. A Boolean
     * read straight into a boolean would then throw.
     */
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("posts")
    private List<Post> mPosts;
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

    public List<Post> getPosts() {
        return mPosts;
    }

    public void setPosts(List<Post> posts) {
        this.mPosts = posts;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }
}
