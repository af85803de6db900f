/*
 * Holds a conference record whose fields are bound by Gson's @SerializedName to JSON keys of the
 * same names. Every value except the nested LockData is kept as a String, including counts such as
 * maxUserCount and the UTC times. The no-argument constructor leaves all fields null, while the
 * other two constructors preset a small group of fields. reservationDateID has a setter but no
 * getter, and recordQuality and status have getters but no setters.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class ConferenceDataRepo {
    @SerializedName("accessCode")
    String accessCode;

    @SerializedName("channelNumber")
    String channelNumber;

    /**
     * The UTC times are kept as the server's text, with no parsing or time-zone handling in this
     * class.
     */
    @SerializedName("chargeStartTimeUTC")
    String chargeStartTimeUTC;

    @SerializedName("conferenceID")
    String conferenceID;

    @SerializedName("conferenceMediaType")
    String conferenceMediaType;

    @SerializedName("customerID")
    String customerID;

    @SerializedName("expiryTimeUTC")
    String expiryTimeUTC;

    @SerializedName("licenseType")
    String licenseType;

    /**
     * The only nested object. It stays null when the JSON has no lock key, since Gson leaves
     * absent fields untouched.
     */
    @SerializedName("lock")
    LockData lockData;

    /**
     * Counts arrive as strings and are returned unparsed, so a caller needing a number must
     * convert them.
     */
    @SerializedName("maxObserverCount")
    String maxObserverCount;

    @SerializedName("maxUserCount")
    String maxUserCount;

    @SerializedName("password")
    String password;

    /**
     * Has no setter, so outside code cannot change it; it is filled only through Gson or
     * same-package access.
     */
    @SerializedName("recordQuality")
    String recordQuality;

    /**
     * Set by setReservationDateID, but no getter in this class reads it back.
     */
    @SerializedName("reservationDateID")
    String reservationDateID;

    @SerializedName("startTimeUTC")
    String startTimeUTC;

    /**
     * Like recordQuality, it has a getter but no setter.
     */
    @SerializedName("status")
    String status;

    @SerializedName("subject")
    String subject;

    @SerializedName("title")
    String title;

    @SerializedName("type")
    String type;

    @SerializedName("videoQuality")
    String videoQuality;

    /**
     * Leaves every field null; Gson or the setters fill them afterwards.
     */
    public ConferenceDataRepo() {}

    /**
     * Presets type, license type, customer ID and video quality. All other fields, conference ID
     * and lock included, stay null.
     */
    public ConferenceDataRepo(String type, String licenseType, String customerID, String videoQuality) {
        this.type = type;
        this.licenseType = licenseType;
        title = title;
        this.customerID = customerID;
        this.videoQuality = videoQuality;
    }

    /**
     * Takes its arguments in the order type, license type, title, customer ID, video quality.
     * Swapping two of these string arguments still compiles, so callers must keep that order.
     */
    public ConferenceDataRepo(String type, String licenseType, String title, String customerID, String videoQuality) {
        this.type = type;
        this.licenseType = licenseType;
        this.title = title;
        this.customerID = customerID;
        this.videoQuality = videoQuality;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getChargeStartTimeUTC() {
        return chargeStartTimeUTC;
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public String getConferenceMediaType() {
        return conferenceMediaType;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getExpiryTimeUTC() {
        return expiryTimeUTC;
    }

    public String getLicenseType() {
        return licenseType;
    }

    /**
     * May return null when the record arrived without a lock object.
     */
    public LockData getLockData() {
        return lockData;
    }

    public String getMaxObserverCount() {
        return maxObserverCount;
    }

    public String getMaxUserCount() {
        return maxUserCount;
    }

    public String getPassword() {
        return password;
    }

    public String getRecordQuality() {
        return recordQuality;
    }

    public String getStartTimeUTC() {
        return startTimeUTC;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setChargeStartTimeUTC(String chargeStartTimeUTC) {
        this.chargeStartTimeUTC = chargeStartTimeUTC;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setConferenceMediaType(String conferenceMediaType) {
        this.conferenceMediaType = conferenceMediaType;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setExpiryTimeUTC(String expiryTimeUTC) {
        this.expiryTimeUTC = expiryTimeUTC;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setLockData(LockData lockData) {
        this.lockData = lockData;
    }

    public void setMaxObserverCount(String maxObserverCount) {
        this.maxObserverCount = maxObserverCount;
    }

    public void setMaxUserCount(String maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReservationDateID(String reservationDateID) {
        this.reservationDateID = reservationDateID;
    }

    public void setStartTimeUTC(String startTimeUTC) {
        this.startTimeUTC = startTimeUTC;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }
}
