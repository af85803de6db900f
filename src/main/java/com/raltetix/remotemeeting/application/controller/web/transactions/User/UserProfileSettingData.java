/*
 * Carries the profile as an immutable value: the constructor takes every field and only getters
 * follow, so a changed profile needs a new object.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.User;

/** The profile that the profile screen saves: name, image URL, public flag and custom-image flag. */
public class UserProfileSettingData {
    /**
     * The user whose profile this is; only the constructor sets it.
     */
    private String userId;
    private String name;
    private String profileImageUrl;
    private boolean profileImageSquare;
    private boolean profileCustomImage;

    /**
     * Takes the five values in field order and checks none of them, so null strings are kept as
     * given.
     */
    public UserProfileSettingData(String userId, String name, String profileImageUrl,
                                  boolean profileImageSquare, boolean profileCustomImage) {
        this.userId = userId;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
        this.profileImageSquare = profileImageSquare;
        this.profileCustomImage = profileCustomImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public boolean getProfileImageSquare() {
        return profileImageSquare;
    }

    public boolean getProfileCustomImage() {
        return profileCustomImage;
    }
}
