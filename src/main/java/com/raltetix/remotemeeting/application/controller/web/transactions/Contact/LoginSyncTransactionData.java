/*
 * Holds the user profile, status, company, customer id and channel server details received at
 * login. Most getters return the stored strings directly. The two image flags are kept as strings
 * and turned into Boolean values on each read.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

import unnamed.AppUtils;

public class LoginSyncTransactionData {

    private String userID;
    private String displayName;
    private String email;
    private String profileImageURL;
    /**
     * Kept as text; getProfileCustomImage converts it, passing false as the default for AppUtils
     * to fall back on.
     */
    private String profileCustomImage;
    private String profileImageSquare;
    private String status;
    private ChannelServer channelServer;
    private String companyName;
    private String customerID;

    public ChannelServer getChannelServer() {
        return channelServer;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Parses profileCustomImage on every call through AppUtils.parseBooleanOrDefault rather than
     * caching a Boolean.
     */
    public Boolean getProfileCustomImage() {
        return AppUtils.parseBooleanOrDefault(profileCustomImage, false);
    }

    /**
     * Applies the same conversion and default to profileImageSquare.
     */
    public Boolean getProfileImageSquare() {
        return AppUtils.parseBooleanOrDefault(profileImageSquare, false);
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public String getStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }

}
