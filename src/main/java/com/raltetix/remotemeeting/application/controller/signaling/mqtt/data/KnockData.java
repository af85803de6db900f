/*
 * Carries four public strings for a knock: a user ID, a display name, an image URL and notes, all
 * set once by the constructor.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class KnockData {

    public String userID;
    public String displayName;
    public String imageURL;
    public String notes;

    public KnockData(String userID, String displayname, String imageURL, String notes) {
        this.userID = userID;
        this.displayName = displayname;
        this.imageURL = imageURL;
        this.notes = notes;
    }
}
