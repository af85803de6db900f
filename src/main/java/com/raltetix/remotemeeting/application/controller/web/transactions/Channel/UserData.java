/*
 * Describes a user by ID, display name, type and two profile image URLs, and chooses which image
 * URL to return from the device type reported by ServerConfig.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Channel;

import unnamed.ServerConfig;

public class UserData {
    public static final String BOX = "box";
    private String userID;
    private String displayName;
    private String userType;
    private String profileImageURL;
    private String profileImageURLSmall;

    /**
     * For 박스.
     */
    public String getProfileImageURL() {
        // A box device gets the small image URL and any other device gets the full-size one; this
        // class never assigns profileImageURLSmall, so it stays null unless filled from outside.
        if (ServerConfig.isBoxDevice()) {
            return profileImageURLSmall;
        } else {
            return profileImageURL;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isBox() {
        // The constant is on the left, so a null userType gives false instead of throwing; the
        // match is case-sensitive, so "Box" gives false.
        if (BOX.equals(userType)) {
            return true;
        }
        return false;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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
