/*
 * Carries the reply for one post's details: Gson fills the success flag, error code and message,
 * the post and its comments from the JSON keys named on each field.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostDetailsResponse {

    @SerializedName("comments")
    private List<Comment> mComments;
    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    /**
     * The post key is bound to a list, so callers take the post from an element and must handle a
     * null or empty list.
     */
    @SerializedName("post")
    private List<Post> mPost;
    /**
     * A boxed Boolean stays null when success is absent, and unboxing it in a plain if throws
     * NullPointerException; Boolean.TRUE.equals(getSuccess()) treats null as false.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    public List<Comment> getComments() {
        return mComments;
    }

    public void setComments(List<Comment> comments) {
        this.mComments = comments;
    }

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

    public List<Post> getPost() {
        return mPost;
    }

    public void setPost(List<Post> post) {
        this.mPost = post;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        this.mSuccess = success;
    }

}
