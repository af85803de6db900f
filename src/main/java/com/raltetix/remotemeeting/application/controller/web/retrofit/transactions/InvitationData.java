/*
 * Gathers one invitation: conference ID, display name, message, profile image URL and the list of
 * invited users. The constructor sets all five values and each has a setter, but this class offers
 * no getter to read any of them back.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import java.util.List;

public class InvitationData {
    String conferenceID;
    String displayName;
    String message;
    String profileImageURL;
    List<InviteUser> users;

    /**
     * Stores the users list reference as given, so later changes to that list show through in this
     * object.
     */
    public InvitationData(String conferenceID, String displayName, String message, String profileImageURL, List<InviteUser> users) {
        this.conferenceID = conferenceID;
        this.displayName = displayName;
        this.message = message;
        this.profileImageURL = profileImageURL;
        this.users = users;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public void setUsers(List<InviteUser> users) {
        this.users = users;
    }
}
