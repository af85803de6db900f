/*
 * Holds one participant's profile and session fields as strings. It has getters for all thirteen
 * fields and setters for seven of them. Every field starts null and no getter supplies a default,
 * so callers must handle null for any field the sender left out.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class Participants {

    /**
     * boxID, endpointID, joinedDate, language, role and status have no setter here, so they stay
     * null unless filled by direct field access, such as reflective deserialization.
     */
    private String boxID;
    private String customerID;
    private String deviceType;
    private String displayName;
    private String email;
    private String endpointID;
    /**
     * joinedDate is kept as the raw string received and is never parsed here, so its format is
     * whatever the producer sent.
     */
    private String joinedDate;
    private String language;
    private String profileImageURL;
    private String role;
    private String status;
    private String userID;
    private String userType;

    public String getBoxID() {
        return this.boxID;
    }

    public String getCustomerID() {
        return this.customerID;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEndpointID() {
        return this.endpointID;
    }

    public String getJoinedDate() {
        return this.joinedDate;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getProfileImageURL() {
        return this.profileImageURL;
    }

    public String getRole() {
        return this.role;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getUserType() {
        return this.userType;
    }

    /**
     * Each setter replaces the stored value exactly as given, null included, with no trimming or
     * validation.
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
