/*
 * Collects the request fields for every screen in one mutable object. A screen takes an instance,
 * calls the setters for the fields its request needs, and serialises it with Gson into the JSON
 * string handed to the service call. The annotated names are the wire keys: a Java field can be
 * renamed freely, but changing a SerializedName string changes what the server receives. Most
 * fields have only a setter. The four password fields are the only ones with getters, so their
 * values can be read back after they are set.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of every request, serialised by Gson into the "entity" form field. Only the fields a
 * screen sets are sent: every field is a boxed type or a String, so unset ones stay null and Gson
 * leaves them out of the JSON.
 */
public class Entity {

    /**
     * Credentials for the login request; LoginFragment fills these from the form.
     */
    @SerializedName("login")
    private String mLogin;
    @SerializedName("password")
    private String mPassword;
    /**
     * Sent with login; LoginFragment reads it from the token_preference setting.
     */
    @SerializedName("token")
    private String mToken;
    /**
     * The only numeric field, written to JSON as a number; login sets it from
     * Constant.ANDROID_DEVICE_TYPE.
     */
    @SerializedName("device")
    private Integer mDevice;
    /**
     * Every request shown here sets this from the language_preference setting, falling back to
     * "en" when none is stored.
     */
    @SerializedName("language")
    private String mLanguage;
    @SerializedName("room_id")
    private String mRoomId;
    @SerializedName("company_name")
    private String mCompanyName;
    @SerializedName("company_zip")
    private String mCompanyZip;
    @SerializedName("contact_name")
    private String mContactName;
    @SerializedName("contact_phone")
    private String mContactPhone;
    @SerializedName("contact_email")
    private String mContactEmail;
    @SerializedName("business_type")
    private String mBusinessType;
    @SerializedName("additional_comment")
    private String mAdditionalComment;
    /**
     * Sent as whatever string the screen sets; nothing here converts or checks it.
     */
    @SerializedName("first_time")
    private String mFirstTime;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("company")
    private String mCompany;
    /**
     * The three change-password values; unlike most fields they have getters, so the values set
     * can be read back before the request is sent.
     */
    @SerializedName("current_password")
    private String mCurrentPassword;
    @SerializedName("new_password")
    private String mNewPassword;
    @SerializedName("confirm_new_password")
    private String mConfirmNewPassword;
    /**
     * Card fields are strings, so a month typed as "05" is sent as "05" rather than the number 5.
     */
    @SerializedName("card_holder")
    private String mCardHolder;
    @SerializedName("card_number")
    private String mCardNumber;
    @SerializedName("card_month")
    private String mCardMonth;
    @SerializedName("card_year")
    private String mCardYear;
    @SerializedName("card_cvv")
    private String mCardCvv;
    /**
     * Payment and billing address values go with the card fields; all are plain strings, and no
     * formatting is applied here.
     */
    @SerializedName("payment_method")
    private String mPaymentMethod;
    @SerializedName("billing_address")
    private String mBillingAddress;
    @SerializedName("billing_address2")
    private String mBillingAddress2;
    @SerializedName("city")
    private String mCity;
    @SerializedName("state")
    private String mState;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("billing_zipcode")
    private String mBillingZipcode;
    /**
     * Coordinates travel as text under the keys lat and lgn, spelled exactly as given here.
     */
    @SerializedName("lat")
    private String mLat;
    @SerializedName("lgn")
    private String mLgn;
    @SerializedName("pin_code")
    private String mPinCode;
    /**
     * Paging values and ids are strings too, so the JSON carries them quoted; for example, page 2
     * is sent as "2".
     */
    @SerializedName("page")
    private String mPage;
    @SerializedName("user_review")
    private String mUserReview;
    @SerializedName("usage_id")
    private String mUsageId;
    /**
     * make_id and model_id take the ids read from Make and Model entries, which is how the car
     * pickers chain their requests.
     */
    @SerializedName("make_id")
    private String mMakeId;
    @SerializedName("model_id")
    private String mModelId;
    @SerializedName("car_id")
    private String mCarId;
    @SerializedName("product_id")
    private String mProductId;
    @SerializedName("code")
    private String mCode;
    @SerializedName("serial_no")
    private String mSerialNo;
    /**
     * The post, comment and thread ids, filter, body, location and do_like are also strings; a
     * screen sets only the ones its call uses.
     */
    @SerializedName("post_id")
    private String mPostId;
    @SerializedName("comment_id")
    private String mCommentId;
    @SerializedName("thread_id")
    private String mThreadId;
    @SerializedName("filter")
    private String mFilter;
    @SerializedName("body")
    private String mBody;
    @SerializedName("location")
    private String mLocation;
    /**
     * The training screen sets this to the chosen material type before each training request.
     */
    @SerializedName("type")
    private String mType;
    @SerializedName("do_like")
    private String mDoLike;
    /**
     * The notification details screen sets this to the id it was created with.
     */
    @SerializedName("notification_id")
    private String mNotificationId;

    /**
     * Setters store the value as given, with no checks. A later call overwrites the earlier value,
     * and an instance that is reused keeps every field set on it earlier.
     */
    public void setLogin(String login) {
        this.mLogin = login;
    }

    /**
     * One of the four getters; it returns the value last set, or null if none was.
     */
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setDevice(Integer device) {
        this.mDevice = device;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }

    public void setCompanyZip(String companyZip) {
        this.mCompanyZip = companyZip;
    }

    public void setContactName(String contactName) {
        this.mContactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.mContactPhone = contactPhone;
    }

    public void setContactEmail(String contactEmail) {
        this.mContactEmail = contactEmail;
    }

    public void setBusinessType(String businessType) {
        this.mBusinessType = businessType;
    }

    public void setAdditionalComment(String additionalComment) {
        this.mAdditionalComment = additionalComment;
    }

    public void setFirstTime(String firstTime) {
        this.mFirstTime = firstTime;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setCompany(String company) {
        this.mCompany = company;
    }

    public String getCurrentPassword() {
        return mCurrentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.mCurrentPassword = currentPassword;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }

    public String getConfirmNewPassword() {
        return mConfirmNewPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.mConfirmNewPassword = confirmNewPassword;
    }

    public void setCardHolder(String cardHolder) {
        this.mCardHolder = cardHolder;
    }

    public void setCardNumber(String cardNumber) {
        this.mCardNumber = cardNumber;
    }

    public void setCardMonth(String cardMonth) {
        this.mCardMonth = cardMonth;
    }

    public void setCardYear(String cardYear) {
        this.mCardYear = cardYear;
    }

    public void setCardCvv(String cardCvv) {
        this.mCardCvv = cardCvv;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.mPaymentMethod = paymentMethod;
    }

    public void setBillingAddress(String billingAddress) {
        this.mBillingAddress = billingAddress;
    }

    public void setBillingAddress2(String billingAddress2) {
        this.mBillingAddress2 = billingAddress2;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setBillingZipcode(String billingZipcode) {
        this.mBillingZipcode = billingZipcode;
    }

    public void setLat(String lat) {
        this.mLat = lat;
    }

    public void setLgn(String lgn) {
        this.mLgn = lgn;
    }

    public void setPinCode(String pinCode) {
        this.mPinCode = pinCode;
    }

    public void setPage(String page) {
        this.mPage = page;
    }

    public void setUserReview(String userReview) {
        this.mUserReview = userReview;
    }

    public void setUsageId(String usageId) {
        this.mUsageId = usageId;
    }

    public void setMakeId(String makeId) {
        this.mMakeId = makeId;
    }

    public void setModelId(String modelId) {
        this.mModelId = modelId;
    }

    public void setCarId(String carId) {
        this.mCarId = carId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setSerialNo(String serialNo) {
        this.mSerialNo = serialNo;
    }

    public void setPostId(String postId) {
        this.mPostId = postId;
    }

    public void setCommentId(String commentId) {
        this.mCommentId = commentId;
    }

    public void setThreadId(String threadId) {
        this.mThreadId = threadId;
    }

    public void setFilter(String filter) {
        this.mFilter = filter;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setDoLike(String doLike) {
        this.mDoLike = doLike;
    }

    public void setNotificationId(String notificationId) {
        this.mNotificationId = notificationId;
    }
}
