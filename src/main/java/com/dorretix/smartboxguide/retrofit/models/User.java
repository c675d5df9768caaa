/*
 * Holds a user profile decoded by Gson, matching each @SerializedName key to a private String
 * field by reflection; every getter and setter just returns or replaces one field without
 * validation. Keys the JSON lacks leave their fields null, and keys with no matching field are
 * ignored by Gson, so only the listed profile, address and payment values are read.
 */
package com.dorretix.smartboxguide.retrofit.models;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, so a User built in code starts with all twenty
 * fields null until setters run.
 */
public class User {

    /**
     * city is a separate key from billing_city below, so a payload may fill one and leave the
     * other null.
     */
    @SerializedName("city")
    private String mCity;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phone")
    private String mPhone;
    /**
     * The key sets overlap with UsageLog only in part: user_name exists only here, while
     * UsageLog's user_id, id and password have no field in this class.
     */
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("company")
    private String mCompany;
    @SerializedName("country")
    private String mCountry;
    /**
     * zip and billing_zipcode are distinct keys held as Strings; a bare JSON number such as 10001
     * still decodes as "10001" through Gson's string adapter, but a leading zero survives only
     * when the value is quoted.
     */
    @SerializedName("zip")
    private String mZip;
    @SerializedName("payment_method")
    private String mPaymentMethod;
    /**
     * Card values are plain Strings, so a quoted month "07" keeps its leading zero, and a bare
     * number still decodes to its text form.
     */
    @SerializedName("card_number")
    private String mCardNumber;
    @SerializedName("card_holder")
    private String mCardHolder;
    @SerializedName("card_month")
    private String mCardMonth;
    @SerializedName("card_year")
    private String mCardYear;
    @SerializedName("card_cvv")
    private String mCardCvv;
    @SerializedName("billing_address")
    private String mBillingAddress;
    @SerializedName("billing_address2")
    private String mBillingAddress2;
    @SerializedName("billing_city")
    private String mBillingCity;
    @SerializedName("billing_state")
    private String mBillingState;
    @SerializedName("billing_zipcode")
    private String mBillingZipcode;

    /**
     * Returns null when the city key was absent or JSON null; string concatenation with that
     * result yields the text "null".
     */
    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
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

    public String getZip() {
        return mZip;
    }

    public void setZip(String mZip) {
        this.mZip = mZip;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public void setPaymentMethod(String mPaymentMethod) {
        this.mPaymentMethod = mPaymentMethod;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String mCardNumber) {
        this.mCardNumber = mCardNumber;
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

    public String getCardYear() {
        return mCardYear;
    }

    public void setCardYear(String mCardYear) {
        this.mCardYear = mCardYear;
    }

    public String getCardCvv() {
        return mCardCvv;
    }

    public void setCardCvv(String mCardCvv) {
        this.mCardCvv = mCardCvv;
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

    /**
     * Replaces only billing_zipcode; zip keeps its own value.
     */
    public void setBillingZipcode(String mBillingZipcode) {
        this.mBillingZipcode = mBillingZipcode;
    }

}
