/*
 * Holds the display name, email and profile image URL that Contact inherits. The fields are
 * package-private with getters only, so they are set by Gson or same-package code.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class ContactBase {

    @SerializedName("displayName")
    String displayName;

    @SerializedName("email")
    String email;

    @SerializedName("profileImageURL")
    String profileImageURL;

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }
}
