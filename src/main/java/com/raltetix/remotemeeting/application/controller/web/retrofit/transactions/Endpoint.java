/*
 * Describes one endpoint, with every field bound to its JSON key by @SerializedName and each flag
 * kept as a nullable Boolean wrapper. Several getters turn absent values into defaults, and
 * updateType round-trips as text through EndpointUpdateType names. Recording agreement, camera
 * state and background can be set but have no getters here. The four-argument constructor presets
 * device type, display name, language and OS name.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

public class Endpoint {
    @SerializedName("avatarID")
    String avatarID;
    /**
     * Kept as a Boolean, so an absent key stays null until the getter maps it.
     */
    @SerializedName("avatarModeActivated")
    Boolean avatarModeActivated;
    @SerializedName("avatarModeEnabled")
    Boolean avatarModeEnabled;
    @SerializedName("boxID")
    String boxID;
    @SerializedName("customerID")
    String customerID;
    @SerializedName("deviceType")
    String deviceType;
    @SerializedName("displayName")
    String displayName;
    @SerializedName("email")
    String email;
    @SerializedName("endpointID")
    String endpointID;
    @SerializedName("joinedDate")
    String joinedDate;
    @SerializedName("language")
    String language;
    @SerializedName("osName")
    String osName;
    @SerializedName("profileImageURL")
    String profileImageURL;
    @SerializedName("recordingAgreement")
    Boolean recordingAgreement;
    @SerializedName("role")
    String role;
    @SerializedName("status")
    String status;
    @SerializedName("updateType")
    String updateType;
    @SerializedName("userID")
    String userID;
    @SerializedName("userType")
    String userType;
    @SerializedName("profileImageSquare")
    Boolean profileImageSquare;
    /**
     * Set through setCameraState and setBackground; this class has no getter for either.
     */
    @SerializedName("cameraState")
    Boolean cameraState;
    @SerializedName("background")
    String background;

    /**
     * Leaves every field null for Gson or the setters to fill.
     */
    public Endpoint() { }

    public Endpoint(String deviceType, String displayName, String language, String osName) {
        this.deviceType = deviceType;
        this.displayName = displayName;
        this.language = language;
        this.osName = osName;
    }

    /**
     * Falls back to "1" only when the field is null; an empty string is returned as it is.
     */
    public String getAvatarID() {
        if (avatarID == null) {
            return "1";
        }
        return avatarID;
    }

    /**
     * Returns false for a missing flag, so callers can unbox the result without a null check.
     */
    public Boolean getAvatarModeActivated() {
        if (avatarModeActivated == null) {
            return false;
        }
        return avatarModeActivated;
    }

    /**
     * Uses the same null-to-false fallback as getAvatarModeActivated.
     */
    public Boolean getAvatarModeEnabled() {
        if (avatarModeEnabled == null) {
            return false;
        }
        return avatarModeEnabled;
    }

    public String getBoxID() {
        return boxID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getEndpointID() {
        return endpointID;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public String getLanguage() {
        return language;
    }

    public String getOsName() {
        return osName;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Parses the stored text on each call. Null, or any text other than the five enum names, gives
     * null; for example, lower-case "camera" gives null.
     */
    public @Nullable EndpointUpdateType getUpdateType() {
        return EndpointUpdateType.getTypeFromString(updateType);
    }

    public String getUserID() {
        return userID;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Only an explicit true makes the image square. For example, null gives true, Boolean.FALSE
     * gives true and Boolean.TRUE gives false.
     */
    public boolean isProfileImageCircle() {
        return !Boolean.TRUE.equals(profileImageSquare);
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCameraState(Boolean cameraState) {
        this.cameraState = cameraState;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    /**
     * The primitive argument means this setter never stores null in recordingAgreement.
     */
    public void setRecordingAgreement(boolean isRecordingAgreement) {
        this.recordingAgreement = isRecordingAgreement;
    }

    /**
     * Stores updateType.name(), so CAMERA becomes "CAMERA", the exact text getUpdateType maps
     * back. A null argument throws NullPointerException.
     */
    public void setUpdateType(EndpointUpdateType updateType) {
        this.updateType = updateType.name();
    }
}
