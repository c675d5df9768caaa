/*
 * Holds one usage-log record as decoded by Gson, which matches each JSON key named in the
 * @SerializedName annotations to a field by reflection rather than through the setters. The record
 * mixes account, address, payment, vehicle, device and review values, and UsageLogsResponse
 * carries a list of these objects. Every accessor just reads or overwrites one field, with no
 * checks or conversion, so null, empty or malformed values reach callers unchanged. Keys missing
 * from the JSON leave their fields at Java defaults: null for every reference field and 0 for the
 * int reviewAllow.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * There is no declared constructor, so Gson and callers both use the implicit no-argument one; a
 * UsageLog built in code starts with every field null and reviewAllow 0 until setters run.
 */
public class UsageLog {

    /**
     * This user_id key is separate from the id and usage_id keys further down, so each value must
     * be read through its own getter.
     */
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("make_name")
    private String mMakeName;
    @SerializedName("model_name")
    private String mModelName;
    /**
     * Declared String, yet Gson's string adapter also accepts a JSON number or boolean here, so a
     * payload value 2015 arrives as "2015"; a JSON object or array instead makes decoding fail
     * with a JsonSyntaxException, and this holds for every String field in the class.
     */
    @SerializedName("car_year")
    private String mCarYear;
    @SerializedName("serial_no")
    private String mSerialNo;
    @SerializedName("tablet_uid")
    private String mTabletUid;
    @SerializedName("smartbox_code")
    private String mSmartboxCode;
    @SerializedName("programming")
    private String mProgramming;
    @SerializedName("company")
    private String mCompany;
    @SerializedName("shipping_city")
    private String mShippingCity;
    @SerializedName("shipping_state")
    private String mShippingState;
    /**
     * Declared Object, unlike the String billing_zipcode, so Gson's default object handling picks
     * the runtime type from the JSON: a quoted value stays a String, but a bare number such as
     * 90210 becomes the Double 90210.0, whose toString() is "90210.0".
     */
    @SerializedName("shipping_zipcode")
    private Object mShippingZipcode;
    @SerializedName("billing_address")
    private String mBillingAddress;
    @SerializedName("billing_address2")
    private String mBillingAddress2;
    @SerializedName("shipping_address")
    private String mShippingAddress;
    @SerializedName("shipping_address2")
    private String mShippingAddress2;
    @SerializedName("billing_city")
    private String mBillingCity;
    @SerializedName("pincode")
    private String mPincode;
    @SerializedName("billing_state")
    private String mBillingState;
    @SerializedName("billing_zipcode")
    private String mBillingZipcode;
    @SerializedName("country")
    private String mCountry;
    /**
     * Object-typed like the shipping zipcode: a bare 40.71 arrives as a Double, a quoted "40.71"
     * as a String, and JSON null or a missing key as null.
     */
    @SerializedName("latitude")
    private Object mLatitude;
    @SerializedName("longitude")
    private Object mLongitude;
    /**
     * Payment values are plain Strings, so a quoted month such as "07" keeps its leading zero.
     */
    @SerializedName("payment_method")
    private String mPaymentMethod;
    @SerializedName("card_number")
    private String mCardNumber;
    @SerializedName("payment_form")
    private String mPaymentForm;
    @SerializedName("card_holder")
    private String mCardHolder;
    @SerializedName("card_month")
    private String mCardMonth;
    @SerializedName("card_year")
    private String mCardYear;
    @SerializedName("card_cvv")
    private String mCardCvv;
    /**
     * Held as text, so any arithmetic needs parsing first: Integer.parseInt("3") gives 3, while
     * null, "" or "3.0" throw NumberFormatException.
     */
    @SerializedName("free_use_times")
    private String mFreeUseTimes;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updated_sb")
    private String mUpdatedSb;
    /**
     * Dates stay as the raw strings from the payload; this class does no date parsing or time-zone
     * handling.
     */
    @SerializedName("updated_date")
    private String mUpdatedDate;
    @SerializedName("coverage")
    private String mCoverage;
    @SerializedName("update_firmware")
    private String mUpdateFirmware;
    @SerializedName("next_billing")
    private String mNextBilling;
    /**
     * All three of id, user_id and usage_id map to different JSON keys, and a payload that sends
     * only one leaves the other two null.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("db_name")
    private String mDbName;
    @SerializedName("firmware")
    private String mFirmware;
    /**
     * Object-typed, so the runtime class follows the JSON: a number comes back as Double (5
     * becomes 5.0), text as String, a nested object as a Map and an array as a List.
     */
    @SerializedName("group_id")
    private Object mGroupId;
    @SerializedName("nickname")
    private Object mNickname;
    @SerializedName("action_taken")
    private String mActionTaken;
    @SerializedName("created_date")
    private String mCreatedDate;
    @SerializedName("usage_id")
    private String usageId;
    /**
     * Package-private rather than private, so classes in this package can read or assign
     * reviewStatus, reviewResponse and reviewAllow directly, bypassing the accessors; Gson fills
     * them the same way as the private fields.
     */
    @SerializedName("review_status")
    String reviewStatus;
    @SerializedName("review_response")
    String reviewResponse;
    @SerializedName("review")
    private String review;
    /**
     * A primitive int, so a missing key or JSON null leaves it at 0 rather than null; a quoted "1"
     * still decodes to 1, but a fraction such as 1.5 makes Gson's int parsing fail.
     */
    @SerializedName("review_allow")
    int reviewAllow;

    /**
     * Returns the usage_id value, not id or user_id.
     */
    public String getUsageId() {
        return usageId;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Only replaces the in-memory value; nothing in this class sends the change anywhere.
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewResponse() {
        return reviewResponse;
    }

    /**
     * Returns 0 both when the payload sent 0 and when it omitted review_allow, so the two cases
     * cannot be told apart here.
     */
    public int getReviewAllow() {
        return reviewAllow;
    }

    public void setReviewAllow(int reviewAllow) {
        this.reviewAllow = reviewAllow;
    }

    public void setReviewResponse(String reviewResponse) {
        this.reviewResponse = reviewResponse;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }

    public String getActionTaken() {
        return mActionTaken;
    }

    public void setActionTaken(String mActionTaken) {
        this.mActionTaken = mActionTaken;
    }

    public String getBillingAddress() {
        return mBillingAddress;
    }

    public void setBillingAddress(String mBillingAddress) {
        this.mBillingAddress = mBillingAddress;
    }

    public String getBillingAddress2() {
        return mBillingAddress2;
    }

    public void setBillingAddress2(String mBillingAddress2) {
        this.mBillingAddress2 = mBillingAddress2;
    }

    public String getBillingCity() {
        return mBillingCity;
    }

    public void setBillingCity(String mBillingCity) {
        this.mBillingCity = mBillingCity;
    }

    public String getBillingState() {
        return mBillingState;
    }

    public void setBillingState(String mBillingState) {
        this.mBillingState = mBillingState;
    }

    public String getBillingZipcode() {
        return mBillingZipcode;
    }

    public void setBillingZipcode(String mBillingZipcode) {
        this.mBillingZipcode = mBillingZipcode;
    }

    public String getCarYear() {
        return mCarYear;
    }

    public void setCarYear(String mCarYear) {
        this.mCarYear = mCarYear;
    }

    public String getCardCvv() {
        return mCardCvv;
    }

    public void setCardCvv(String mCardCvv) {
        this.mCardCvv = mCardCvv;
    }

    public String getCardHolder() {
        return mCardHolder;
    }

    public void setCardHolder(String mCardHolder) {
        this.mCardHolder = mCardHolder;
    }

    public String getCardMonth() {
        return mCardMonth;
    }

    public void setCardMonth(String mCardMonth) {
        this.mCardMonth = mCardMonth;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String mCardNumber) {
        this.mCardNumber = mCardNumber;
    }

    public String getCardYear() {
        return mCardYear;
    }

    public void setCardYear(String mCardYear) {
        this.mCardYear = mCardYear;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getCoverage() {
        return mCoverage;
    }

    public void setCoverage(String mCoverage) {
        this.mCoverage = mCoverage;
    }

    /**
     * Returns the created_date text as sent, so any ordering done on it is string ordering, not
     * date ordering.
     */
    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    public String getDbName() {
        return mDbName;
    }

    public void setDbName(String mDbName) {
        this.mDbName = mDbName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public void setFirmware(String mFirmware) {
        this.mFirmware = mFirmware;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getFreeUseTimes() {
        return mFreeUseTimes;
    }

    public void setFreeUseTimes(String mFreeUseTimes) {
        this.mFreeUseTimes = mFreeUseTimes;
    }

    /**
     * Test the runtime type before casting: a numeric group_id of 12 comes back as the Double
     * 12.0, so casting it straight to String or Integer throws ClassCastException.
     */
    public Object getGroupId() {
        return mGroupId;
    }

    public void setGroupId(Object mGroupId) {
        this.mGroupId = mGroupId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    /**
     * To get a double, a Double result needs doubleValue(), a String result needs
     * Double.parseDouble, and null needs its own check.
     */
    public Object getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Object mLatitude) {
        this.mLatitude = mLatitude;
    }

    public Object getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Object mLongitude) {
        this.mLongitude = mLongitude;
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

    public String getNextBilling() {
        return mNextBilling;
    }

    public void setNextBilling(String mNextBilling) {
        this.mNextBilling = mNextBilling;
    }

    public Object getNickname() {
        return mNickname;
    }

    public void setNickname(Object mNickname) {
        this.mNickname = mNickname;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getPaymentForm() {
        return mPaymentForm;
    }

    public void setPaymentForm(String mPaymentForm) {
        this.mPaymentForm = mPaymentForm;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public void setPaymentMethod(String mPaymentMethod) {
        this.mPaymentMethod = mPaymentMethod;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getPincode() {
        return mPincode;
    }

    public void setPincode(String mPincode) {
        this.mPincode = mPincode;
    }

    public String getProgramming() {
        return mProgramming;
    }

    public void setProgramming(String mProgramming) {
        this.mProgramming = mProgramming;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public String getShippingAddress() {
        return mShippingAddress;
    }

    public void setShippingAddress(String mShippingAddress) {
        this.mShippingAddress = mShippingAddress;
    }

    public String getShippingAddress2() {
        return mShippingAddress2;
    }

    public void setShippingAddress2(String mShippingAddress2) {
        this.mShippingAddress2 = mShippingAddress2;
    }

    public String getShippingCity() {
        return mShippingCity;
    }

    public void setShippingCity(String mShippingCity) {
        this.mShippingCity = mShippingCity;
    }

    public String getShippingState() {
        return mShippingState;
    }

    public void setShippingState(String mShippingState) {
        this.mShippingState = mShippingState;
    }

    public Object getShippingZipcode() {
        return mShippingZipcode;
    }

    public void setShippingZipcode(Object mShippingZipcode) {
        this.mShippingZipcode = mShippingZipcode;
    }

    public String getSmartboxCode() {
        return mSmartboxCode;
    }

    public void setSmartboxCode(String mSmartboxCode) {
        this.mSmartboxCode = mSmartboxCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getTabletUid() {
        return mTabletUid;
    }

    public void setTabletUid(String mTabletUid) {
        this.mTabletUid = mTabletUid;
    }

    public String getUpdateFirmware() {
        return mUpdateFirmware;
    }

    public void setUpdateFirmware(String mUpdateFirmware) {
        this.mUpdateFirmware = mUpdateFirmware;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String mUpdatedDate) {
        this.mUpdatedDate = mUpdatedDate;
    }

    public String getUpdatedSb() {
        return mUpdatedSb;
    }

    public void setUpdatedSb(String mUpdatedSb) {
        this.mUpdatedSb = mUpdatedSb;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Null when the review key was missing or JSON null.
     */
    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
